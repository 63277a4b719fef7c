/*
 * Outer RecyclerView adapter for a day-by-day programme guide shown in a ViewPager2. Each page is
 * an EpgGroup. Binding a page gives its nested RecyclerView a new EpgAdapter, built with the
 * typeface, colours and progress maximum resolved once in the constructor. Recycling a page saves
 * the nested list's scroll state under the group id, and a later bind of the same group restores
 * it. The state therefore follows the group rather than the page position.
 */
package valvovia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrorio.phoenix.core.model.ui.epg.EpgItem;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class EpgGroupAdapter extends RecyclerView.Adapter {

    /**
     * Resolved once and shared by every inner EpgAdapter, so rebinding a page does not create a
     * new typeface.
     */
    public final Typeface typeface;
    public final int archivedColor;
    public final int defaultColor;
    public final int progressMax;

    /**
     * Stores the most recently bound inner adapter for each page position; a rebind of the same
     * position replaces the entry.
     */
    public final HashMap childAdapters;

    public ChannelDetailsFragment hostFragment;
    public List items;
    /**
     * Saved layout-manager states keyed by EpgGroup.id; entries are written on recycle and read on
     * bind.
     */
    public final LongSparseArray scrollStates;

    public EpgGroupAdapter(Context context) {
        this.scrollStates = new LongSparseArray();
        this.progressMax = context.getResources().getInteger(R.integer.channel_details_epg_on_air_item_progress_max);
        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // The getClass call fails with NullPointerException if no typeface is returned.
        typeface.getClass();
        this.typeface = typeface;
        TypedValue typedValue = new TypedValue();
        // Uses the theme's colour when the theme defines the attribute, and falls back to
        // R.color.accentSecondary when it does not. The default colour below follows the same
        // pattern.
        this.archivedColor = context.getColor(context.getTheme().resolveAttribute(R.attr.channelDetailTextProgramArchivedColor, typedValue, true) ? typedValue.resourceId : R.color.accentSecondary);
        TypedValue typedValue2 = new TypedValue();
        this.defaultColor = context.getColor(context.getTheme().resolveAttribute(R.attr.channelDetailTextProgramDefaultColor, typedValue2, true) ? typedValue2.resourceId : R.color.lighten100);
        this.childAdapters = new HashMap();
        // Starts empty, so the first call to submitList counts as the first list.
        this.items = CollectionsKt.emptyList();
    }

    /** The guide's days; the first list opens [pager] at the day of the programme on air. */
    public final void submitList(List days, ViewPager2 pager) {
        // Checked before items is replaced, so the pager jump happens only when the previous list
        // was empty.
        boolean first = this.items.isEmpty();
        this.items = days;
        notifyDataSetChanged();
        // Calls setCurrentItem, without animation, for every live item it finds, so the last day
        // with a live programme wins. Example: days [no live, live, no live] leave the pager on
        // index 1. If the list is not the first one, the loop does not run.
        for (int i = 0; first && i < days.size(); i++) {
            for (Object item : ((EpgGroup) days.get(i)).items) {
                if (((EpgItem) item).isLive()) pager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * Reads the groups straight from the given state; the adapter's own list is left unchanged.
     */
    public final List<EpgGroup> getContentList(EpgListState state) {
        return state.getItems();
    }

    public final EpgGroup getItem(int i) {
        // Returns null for out-of-range positions such as RecyclerView.NO_POSITION (-1), so
        // callers can skip missing groups.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return (EpgGroup) this.items.get(i);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.getClass();
        EpgGroup item = getItem(i);
        // A new inner adapter is built on every bind, carrying the page position. A group of null
        // still gets an adapter, but that adapter has no items.
        EpgAdapter epgAdapter = new EpgAdapter(i, this.typeface, this.archivedColor, this.defaultColor, this.progressMax);
        if (item != null) {
            epgAdapter.setItems(item.items);
        }
        epgAdapter.diffHelper = new ViewHolderState(this, 15);
        RecyclerView recyclerView = groupViewHolder.recyclerView;
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A change duration of 0 makes item updates appear at once instead of animating.
            itemAnimator.setChangeDuration(0L);
        }
        recyclerView.setAdapter(epgAdapter);
        this.childAdapters.put(i, epgAdapter);
        // Paired with the removal in onViewRecycled, so a holder that is bound again does not end
        // up with two scroll listeners.
        recyclerView.addOnScrollListener(groupViewHolder.scrollListener);
        if (item != null) {
            // The state is restored after the adapter is set, so the layout manager applies it to
            // the new items.
            Parcelable parcelable = (Parcelable) this.scrollStates.get(item.id);
            if (parcelable != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                layoutManager.onRestoreInstanceState(parcelable);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent so the layout params resolve, but does not attach the view,
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg_group, viewGroup, false);
        Objects.requireNonNull(view);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.getClass();
        super.onViewAttachedToWindow(groupViewHolder);
        // Asks the nested list to receive window insets again whenever its page is attached.
        groupViewHolder.recyclerView.requestApplyInsets();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.getClass();
        super.onViewRecycled(groupViewHolder);
        RecyclerView recyclerView = groupViewHolder.recyclerView;
        recyclerView.removeOnScrollListener(groupViewHolder.scrollListener);
        // The layout position can be -1 at this point. In that case getItem returns null, and
        // neither the scroll state nor the helper is touched.
        EpgGroup item = getItem(groupViewHolder.getLayoutPosition());
        if (item != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.getClass();
            ((EpgAdapter) adapter).diffHelper = null;
            long id = item.id;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Keyed by group id rather than position, so a day keeps its scroll offset even if its
            // page index changes.
            this.scrollStates.put(id, layoutManager.onSaveInstanceState());
        }
    }
}
