/*
 * Binds a list of channel items into detailed RecyclerView rows showing banners, channel name, the
 * current event with its time and a progress bar, and two visibility flags. onCreateViewHolder
 * inflates each row and hands the adapter itself to the holder. Full binding reads the item at the
 * position from the inherited items list. The payload overload patches only the fields carried in
 * Bundle payloads, so a row can refresh without a full rebind, and an empty payload list defers to
 * the superclass.
 */
package valvovia;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.os.BundleCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ChannelDetailedAdapter extends ChannelListAdapterBase {

    /**
     * Callback supplied by the caller; each view holder can reach it through the adapter reference
     * passed in onCreateViewHolder.
     */
    public final kotlin.jvm.functions.Function1 listener;

    public ChannelDetailedAdapter(kotlin.jvm.functions.Function1 callbackDispatcher) {
        this.listener = callbackDispatcher;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChannelDetailedViewHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_detailed, viewGroup, false)));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelDetailedViewHolder holder;
        // getOrNull returns null for a position outside items, so such a position binds nothing
        // and the row keeps its previous contents.
        ChannelItem channelItem = kotlin.collections.CollectionsKt.getOrNull(items, i);
        if (channelItem != null) {
            if (viewHolder instanceof ChannelDetailedViewHolder) {
                holder = (ChannelDetailedViewHolder) viewHolder;
            } else {
                holder = null;
            }
            if (holder != null) {
                holder.setBanners(channelItem.iconBanner, channelItem.channelBanner);
                TextView nameTextView = holder.nameView;
                TvChannel channel = channelItem.channel;
                nameTextView.setText(channel.getName());
                ProgressBar progressBarView = holder.progressView;
                String eventName = channelItem.eventName;
                boolean isTracking = channelItem.isTracking;
                // Only a tracked item gets event text, time and progress written; otherwise those
                // views keep their earlier values and only the tracking state changes.
                if (isTracking) {
                    holder.setEventTime(channelItem.eventTime, eventName);
                    holder.eventNameView.setText(eventName);
                    progressBarView.setProgress(channelItem.progress);
                    progressBarView.setMax(50);
                    holder.setTracking(true);
                } else {
                    holder.setTracking(false);
                }
                // The badge follows the channel's own isNew() while the marker follows the item's
                // isNew flag, so the two can differ.
                boolean isAvailable = channel.isNew();
                View view = holder.newBadgeView;
                view.getClass();
                view.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
                View view2 = holder.markerView;
                view2.getClass();
                boolean isNew = channelItem.isNew;
                view2.setVisibility(isNew ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override public int getItemCount() {
        // Row count is the size of the same items list that full binding indexes into.
        return items.size();
    }

    // Partial update: applies the values present in each payload Bundle, oldest first
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        ChannelDetailedViewHolder holder;
        if (viewHolder instanceof ChannelDetailedViewHolder) {
            holder = (ChannelDetailedViewHolder) viewHolder;
        } else {
            holder = null;
        }
        if (holder != null) {
            if (!list.isEmpty()) {
                // Every payload is read in order, oldest first. A null payload throws here, and a
                // non-Bundle payload fails the cast below.
                for (Object payload : list) {
                payload.getClass();
                Bundle bundle = (Bundle) payload;
                // getBoolean yields false when the key is absent, so a payload without
                // IS_TRACKING_CHANNEL switches the row out of tracking mode.
                boolean isTracking = bundle.getBoolean("IS_TRACKING_CHANNEL");
                holder.setTracking(isTracking);
                if (bundle.getBoolean("IS_TRACKING_CHANNEL")) {
                    TextView epgView = holder.eventNameView;
                    if (bundle.containsKey("PROGRESS_KEY")) {
                        holder.progressView.setProgress(bundle.getInt("PROGRESS_KEY"));
                    }
                    if (bundle.containsKey("EVENT_NAME")) {
                        epgView.setText(bundle.getString("EVENT_NAME"));
                    }
                    // Event time is applied after the name because setEventTime receives the text
                    // already in the event view, which by now holds any EVENT_NAME from this same
                    // payload.
                    if (bundle.containsKey("EVENT_TIME")) {
                        String eventTime = bundle.getString("EVENT_TIME");
                        holder.setEventTime(eventTime, epgView.getText().toString());
                    }
                }
                // Either key triggers an update of both banners; a key missing from the payload
                // makes getParcelable return null for that banner.
                if (bundle.containsKey("ICON_BANNER") || bundle.containsKey("CHANNEL_BANNER")) {
                    holder.setBanners(BundleCompat.getParcelable(bundle, "ICON_BANNER", Uri.class), BundleCompat.getParcelable(bundle, "CHANNEL_BANNER", Uri.class));
                }
                // Only the new badge is updated here; the marker view keeps the value from the
                // last full bind.
                if (bundle.containsKey("IS_NEW")) {
                    boolean isNew = bundle.getBoolean("IS_NEW");
                    View view = holder.newBadgeView;
                    view.getClass();
                    view.setVisibility(isNew ? View.VISIBLE : View.GONE);
                }
                }
                // Returning here skips the superclass, so a non-empty payload list never leads to
                // a full rebind.
                return;
            }
        }
        // Reached with an empty payload list or a holder of another type.
        super.onBindViewHolder(viewHolder, i, list);
    }
}
