/*
 * RecyclerView adapter whose layout and binding are fixed by which constructor built it. The
 * profile-card constructor sets type 0 with three fixed TitledCard items. The feed-tab constructor
 * sets type 1 with three FeedTab items. The reminders constructor sets type 2 with a caller list
 * that may be null. The series constructor sets type 3 and starts empty. getItemCount,
 * onCreateViewHolder and onBindViewHolder all switch on the same viewType field, so each adapter
 * instance shows one kind of row. Holders receive the adapter itself, and host keeps the callback
 * owner passed in.
 */
package valvovia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorio.phoenix.core.model.ui.series.Series;
import com.zenrorio.phoenix.reminders.EpgReminderEntityObject;
import com.zenrorio.phoenix.reminders.ReminderEvent;
import com.zenrorio.phoenix.reminders.ReminderType;
import com.zenrorio.phoenix.reminders.RemindersFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * This is the adapter-wide mode set once by the constructor. It is not the per-position view
     * type, and the int argument of onCreateViewHolder is ignored.
     */
    public final int viewType;
    /**
     * Not final and public, so callers can swap in a new list. Only mode 2 tolerates null.
     */
    public List items;
    public final Object host;

    public MultiTypeAdapter(CallbackDispatcher callbackDispatcher) {
        this.viewType = 0;
        this.host = callbackDispatcher;
        this.items = CollectionsKt.listOf(new TitledCard[]{TitledCard.UserAgreement, TitledCard.PrivacyPolicy, TitledCard.RateApp});
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Modes 0, 1 and 3 assume a non-null list and would throw if items were set to
                // null.
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                List list = this.items;
                // A null reminder list counts as zero rows instead of throwing.
                return list != null ? list.size() : 0;
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        switch (this.viewType) {
            case 0:
                ProfileButtonHolder profileButtonHolder = (ProfileButtonHolder) viewHolder;
                profileButtonHolder.getClass();
                TitledCard titledCard = (TitledCard) this.items.get(i);
                titledCard.getClass();
                TextView textView = profileButtonHolder.titleView;
                // Text follows TitledCard declaration order; a new constant throws
                // NoWhenBranchMatchedException until it is mapped here.
                int ordinal = titledCard.ordinal();
                if (ordinal == 0) {
                    i2 = R.string.user_agreement;
                } else if (ordinal == 1) {
                    i2 = R.string.privacy_policy;
                } else if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    i2 = R.string.rate_app_button;
                }
                textView.setText(i2);
                return;
            case 1:
                FeedTabHolder feedTabHolder = (FeedTabHolder) viewHolder;
                feedTabHolder.getClass();
                FeedTab feedTab = (FeedTab) this.items.get(i);
                TextView textView2 = feedTabHolder.titleView;
                feedTab.getClass();
                // Same ordinal mapping as the cards above: ordinals 0, 1 and 2 show the purchases,
                // favorites and watch-history strings, and any other ordinal throws.
                int ordinal2 = feedTab.ordinal();
                if (ordinal2 == 0) {
                    textView2.setText(R.string.settings_purchases);
                    return;
                } else if (ordinal2 == 1) {
                    textView2.setText(R.string.settings_favorites);
                    return;
                } else if (ordinal2 != 2) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    textView2.setText(R.string.settings_watch_history);
                    return;
                }
            case 2:
                ReminderEventHolder holder = (ReminderEventHolder) viewHolder;
                holder.getClass();
                List list = this.items;
                // A null list or null item binds nothing, so the holder keeps whatever it showed
                // before.
                if (list != null) {
                    ReminderEvent trackItem = (ReminderEvent) list.get(i);
                    if (trackItem != null) {
                        ReminderType reminderType = trackItem.getReminderType();
                        EpgReminderEntityObject epgReminderEntity = trackItem.getEventEntityObject();
                        // Only EPG reminders are shown. Their row gets the formatted start time
                        // and the program name. Any other reminder type collapses to GONE, so it
                        // takes no space.
                        if (reminderType == ReminderType.EPG_EVENT) {
                            View view = holder.itemView;
                            view.getClass();
                            // Visibility is set back to VISIBLE on each EPG bind, because a
                            // recycled holder may have been made GONE by an earlier non-EPG item.
                            view.setVisibility(View.VISIBLE);
                            long j = epgReminderEntity.getStartTime();
                            holder.dateView.setText(UiUtils.formatDate(6, "dd MMMM \u0432 HH:mm", j));
                            holder.titleView.setText(epgReminderEntity.getProgramName());
                            return;
                        }
                        View view2 = holder.itemView;
                        view2.getClass();
                        view2.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            default:
                SeriesItemHolder seriesItemHolder = (SeriesItemHolder) viewHolder;
                seriesItemHolder.getClass();
                SeriesInfo seriesInfo = (SeriesInfo) this.items.get(i);
                ImageView imageView = seriesItemHolder.posterView;
                seriesInfo.getClass();
                boolean z = seriesInfo instanceof Series;
                View badgeView = seriesItemHolder.allSeriesBadge;
                if (z) {
                    badgeView.getClass();
                    // INVISIBLE instead of GONE keeps the badge's space, so posters line up
                    // whether or not the badge shows.
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.getClass();
                    badgeView.setVisibility(View.INVISIBLE);
                }
                boolean isSeason = seriesInfo instanceof Season;
                // Seasons load a backdrop plus a poster with a placeholder and a listener; other
                // items load only the poster and clear the backdrop.
                if (isSeason) {
                    ImageView imageView3 = seriesItemHolder.backdropView;
                    imageView3.getClass();
                    Season season = (Season) seriesInfo;
                    String str = season.getBackdropUrl();
                    ImageLoader imageLoader = Coil.imageLoader(imageView3.getContext());
                    ImageRequest.Builder builder = new ImageRequest.Builder(imageView3.getContext());
                    builder.data(str);
                    builder.target(imageView3);
                    imageLoader.enqueue(builder.build());
                    imageView.getClass();
                    String str2 = season.getPosterUrl();
                    ImageLoader imageLoader3 = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder builder2 = new ImageRequest.Builder(imageView.getContext());
                    builder2.data(str2);
                    builder2.target(imageView);
                    // The same vertical placeholder serves both during loading and on error. The
                    // SeekChangeAdapter listener receives the holder for this request only.
                    builder2.placeholder(R.drawable.v_film_placeholder_vertical).error(R.drawable.v_film_placeholder_vertical);
                    builder2.listener(new SeekChangeAdapter(seriesItemHolder));
                    imageLoader3.enqueue(builder2.build());
                } else {
                    imageView.getClass();
                    String poster = seriesInfo.getPoster();
                    ImageLoader imageLoader2 = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder builder3 = new ImageRequest.Builder(imageView.getContext());
                    builder3.data(poster);
                    builder3.target(imageView);
                    imageLoader2.enqueue(builder3.build());
                    ImageView backdropView = seriesItemHolder.backdropView;
                    ImageRequest.Builder builder4 = new ImageRequest.Builder(backdropView.getContext());
                    // Enqueuing a request with null data into the backdrop clears whatever a
                    // recycled Season row loaded there earlier.
                    builder4.data(null);
                    builder4.target(backdropView);
                    imageLoader2.enqueue(builder4.build());
                }
                // Series rows use the series_all text, and Season rows use "season" plus a space
                // and the number, for example "Season 2". Anything else sets null text. The Series
                // check comes first.
                seriesItemHolder.titleView.setText(z ? seriesItemHolder.itemView.getContext().getString(R.string.series_all)
                        : isSeason ? seriesItemHolder.itemView.getContext().getString(R.string.season) + " " + ((Season) seriesInfo).getNumber() : null);
                View view3 = seriesItemHolder.extraView;
                view3.getClass();
                // The extra view is hidden on every bind, whatever the item type.
                view3.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                viewGroup.getClass();
                // Modes 0 and 1 inflate the same item_profile_button layout. They differ only in
                // the holder class that binds it.
                return new ProfileButtonHolder(this, Coroutines.inflate(viewGroup, R.layout.item_profile_button));
            case 1:
                viewGroup.getClass();
                return new FeedTabHolder(this, Coroutines.inflate(viewGroup, R.layout.item_profile_button));
            case 2:
                viewGroup.getClass();
                return new ReminderEventHolder(this, Coroutines.inflate(viewGroup, R.layout.reminder_event_list_item));
            default:
                viewGroup.getClass();
                return new SeriesItemHolder(this, Coroutines.inflate(viewGroup, R.layout.item_vod_film_vertical));
        }
    }

    public MultiTypeAdapter(UiCallbackDispatcher uiCallbackDispatcher) {
        this.viewType = 1;
        this.host = uiCallbackDispatcher;
        // The tab order here sets each row's position. The text shown for it comes from the
        // FeedTab ordinal in onBindViewHolder.
        this.items = CollectionsKt.listOf(new FeedTab[]{FeedTab.Purchases, FeedTab.WatchLaterVod, FeedTab.WatchingHistory});
    }

    public MultiTypeAdapter(List list, RemindersFragment remindersFragment) {
        this.viewType = 2;
        // The list is stored as given, not copied, so later changes to it show up on the next bind
        // or count.
        this.items = list;
        this.host = remindersFragment;
    }

    public MultiTypeAdapter(Function1 seriesListHost) {
        this.viewType = 3;
        this.host = seriesListHost;
        // Starts with no rows until a caller assigns items.
        this.items = CollectionsKt.emptyList();
    }
}
