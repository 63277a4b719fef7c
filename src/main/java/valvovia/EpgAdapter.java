/*
 * Shows a list of programme-guide entries in a RecyclerView. Each row has a title, a start time, a
 * live marker and an optional progress bar. setItems diffs the new list against the held one with
 * DiffUtil, stores rebuilt copies and dispatches the changes. Full binds go through the
 * two-argument onBindViewHolder. Partial binds carry a list of EpgPayload objects and refresh only
 * the text, the live marker or the progress. bindText and bindProgress serve both bind paths, so
 * changing either one affects full and partial updates alike.
 */
package valvovia;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.core.model.ui.epg.EpgItem;
import com.zenrorio.phoenix.util.CustomTypefaceSpan;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds the formatting settings given at construction and the current item list. The list starts
 * empty, so getItemCount returns 0 until the first setItems call.
 */
public final class EpgAdapter extends RecyclerView.Adapter {
    public final Typeface typeface;
    public final int onAirColor;
    public final int defaultColor;
    /**
     * Scale for the progress bar: the item's progress fraction is multiplied by this to get the
     * bar value.
     */
    public final int progressMax;
    public List items;
    public ViewHolderState diffHelper;

    public EpgAdapter(int itemWidth, Typeface typeface, int onAirColor, int defaultColor, int progressMax) {
        this.typeface = typeface;
        this.onAirColor = onAirColor;
        this.defaultColor = defaultColor;
        this.progressMax = progressMax;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Writes the programme name and start time into the row. The title gets a defaultColor span,
     * and a null name clears the view because setText receives null. The casts assume an
     * EpgItemImpl whose event is an MdsProgram; any other type throws ClassCastException.
     */
    public final void bindText(EpgViewHolder holder, EpgItem item) {
        EpisodeViewBinding view = holder.binding;
        TextView titleView = view.episodeNumberText;
        EpgItemImpl epgItemImpl = (EpgItemImpl) item;
        String title = ((MdsProgram) epgItemImpl.getEpgEvent()).getName();
        int textColor = this.defaultColor;
        SpannableString spannableString;
        if (title != null) {
            spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = null;
        }
        titleView.setText(spannableString);
        TextView timeView = (TextView) view.partText;
        boolean archived = epgItemImpl.isArchived();
        String startTime = epgItemImpl.getStartTimeStr();
        // The start time must be non-null, since both SpannableString and length() use it
        // directly. It gets the typeface span and is coloured onAirColor when the item is
        // archived, defaultColor otherwise.
        SpannableString dateString = new SpannableString(startTime);
        dateString.setSpan(new CustomTypefaceSpan("", this.typeface), 0, startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int timeColor = archived ? this.onAirColor : textColor;
        dateString.setSpan(new ForegroundColorSpan(timeColor), 0, startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeView.setText(dateString);
    }

    /**
     * Shows the bar only when the item has a progress value. The bar is set to that value times
     * progressMax, truncated by the int cast; for example 0.375 with progressMax 1000 gives 375.
     * Without a value the bar is GONE and takes no layout space.
     */
    public final void bindProgress(EpgViewHolder holder, EpgItem item) {
        EpisodeViewBinding view = holder.binding;
        EpgItemImpl epgItemImpl = (EpgItemImpl) item;
        boolean visible = epgItemImpl.getProgressPercent() != null;
        ((ProgressBar) view.seasonNumberText).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ProgressBar progressBar = (ProgressBar) view.seasonNumberText;
            progressBar.setProgress((int) (epgItemImpl.getProgressPercent().floatValue() * (float) this.progressMax));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        EpgViewHolder holder = (EpgViewHolder) viewHolder;
        // An empty payload list means a full rebind; the base implementation forwards to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first payload is read, and only when it is itself a List; other payload shapes
        // leave the row unchanged. Each element's type picks what to refresh: 0 the text, 1 the
        // live marker, 2 the progress. Unknown types and entries that are not EpgPayload are
        // skipped.
        Object first = CollectionsKt.firstOrNull(payloads);
        List changes = first instanceof List ? (List) first : null;
        if (changes != null) {
            for (Object next : changes) {
                EpgPayload payload = next instanceof EpgPayload ? (EpgPayload) next : null;
                Integer type = payload != null ? payload.type : null;
                if (type != null && type.intValue() == 0) {
                    bindText(holder, ((EpgPayload) next).item);
                } else if (type != null && type.intValue() == 1) {
                    EpgItem item = ((EpgPayload) next).item;
                    ((ImageView) holder.binding.delimiterView).setVisibility(((EpgItemImpl) item).isLive() ? View.VISIBLE : View.GONE);
                } else if (type != null && type.intValue() == 2) {
                    bindProgress(holder, ((EpgPayload) next).item);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates the row layout and looks up each required child in turn. i3 tracks the id being
        // checked, so the exception can name the first missing view.
        View inflaterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg, parent, false);
        int i3 = R.id.extraInfoLayout;
        View extraInfoView = ViewBindings.findChildViewById(inflaterView, R.id.extraInfoLayout);
        if (extraInfoView != null) {
            EpisodeViewBinding extraInfo = EpisodeViewBinding.bind(extraInfoView);
            i3 = R.id.ivOnAirIcon;
            ImageView iv = (ImageView) ViewBindings.findChildViewById(inflaterView, R.id.ivOnAirIcon);
            if (iv != null) {
                i3 = R.id.progressOnAir;
                ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(inflaterView, R.id.progressOnAir);
                if (pb != null) {
                    i3 = R.id.tvEpgDescription;
                    TextView tv = (TextView) ViewBindings.findChildViewById(inflaterView, R.id.tvEpgDescription);
                    if (tv != null) {
                        i3 = R.id.tvEpgStartTime;
                        TextView tv2 = (TextView) ViewBindings.findChildViewById(inflaterView, R.id.tvEpgStartTime);
                        if (tv2 != null) {
                            return new EpgViewHolder(this, new EpisodeViewBinding((ConstraintLayout) inflaterView, extraInfo, iv, pb, tv, tv2));
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflaterView.getResources().getResourceName(i3)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpgViewHolder holder = (EpgViewHolder) viewHolder;
        EpisodeViewBinding binding = holder.binding;
        // getOrNull yields null for an out-of-range position; the holder then keeps whatever it
        // showed before.
        EpgItem epgItem = (EpgItem) kotlin.collections.CollectionsKt.getOrNull(items, position);
        if (epgItem != null) {
            ImageView delimiterView = (ImageView) binding.delimiterView;
            EpgItemImpl epgItemImpl = (EpgItemImpl) epgItem;
            delimiterView.setVisibility(epgItemImpl.isLive() ? View.VISIBLE : View.GONE);
            bindText(holder, epgItem);
            bindProgress(holder, epgItem);
            // binding.parent is used as the nested extra-info binding. The programme's season,
            // episode and part are passed to bindEpisodeInfo.
            EpisodeViewBinding extra = (EpisodeViewBinding) binding.parent;
            MdsProgram epgEvent = (MdsProgram) epgItemImpl.getEpgEvent();

            BillingErrorMapper.bindEpisodeInfo(extra, epgEvent.getSeasonNumber(), epgEvent.getEpisodeNumber(), epgEvent.getPart());
        }
    }

    /**
     * Computes the diff before replacing items, since the callback needs both the old and new
     * lists; the argument must be an ArrayList or the cast throws. Each EpgItemImpl is rebuilt as
     * a new instance with the same fields, and other EpgItem types are kept as they are. items
     * must be assigned before dispatchUpdatesTo so that the binds it triggers read the new list.
     */
    public final void setItems(List list) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback2(items, (ArrayList) list));
        // Initial capacity is the list size when known, else 10.
        ArrayList newList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (EpgItem thisItem : (List<EpgItem>) list) {
            EpgItemImpl copyItem = thisItem instanceof EpgItemImpl ? (EpgItemImpl) thisItem : null;
            if (copyItem != null) {
                String timeText = copyItem.getStartTimeStr();
                SortableParcelable thisEpgEvent = copyItem.getEpgEvent();
                boolean isBeenLive = copyItem.isArchived();
                boolean isLive = copyItem.isLive();
                Float embeddedSeekProgressPercent = copyItem.getProgressPercent();

                thisItem = new EpgItemImpl(timeText, thisEpgEvent, isBeenLive, isLive, embeddedSeekProgressPercent);
            }
            newList.add(thisItem);
        }
        this.items = newList;
        result.dispatchUpdatesTo(this);
    }
}
