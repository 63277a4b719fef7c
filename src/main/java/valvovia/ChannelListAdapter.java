/*
 * Shows channels in a RecyclerView under one header row, in either a detailed or a grid layout.
 * submitChannels diffs the old and new item lists, stores the new list and forwards the diff
 * shifted by one position so it lands below the header, then rebinds the header with its new
 * title. Item view types are layout resource ids, which onCreateViewHolder inflates directly and
 * maps to a header, detailed or grid holder. Full binds fill a holder from its ChannelItem. The
 * payload overload applies Bundle deltas to detailed holders only and leaves every other case to
 * the full bind.
 */
package valvovia;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import coil.Coil;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    public final FavoriteChannelsCallback listener;
    /**
     * Adapter position p maps to index p - 1 in this list, because position 0 is the header.
     */
    public List items;
    public String headerTitle;
    /**
     * Read on every getItemViewType call, so a change only shows once rows are rebound.
     */
    public LayoutMode viewMode;
    /**
     * Turns diff callbacks into notify calls on this adapter; submitChannels wraps it to add the
     * header offset.
     */
    public final AdapterListUpdateCallback updateHandler;
    public final KeyedDiffCallback differ;

    public ChannelListAdapter(LayoutMode viewMode, FavoriteChannelsCallback listener) {
        this.listener = listener;
        // Starts empty, so before the first submitChannels the list shows only the header row.
        this.items = CollectionsKt.emptyList();
        this.headerTitle = "";
        this.viewMode = viewMode;
        this.updateHandler = new AdapterListUpdateCallback(this);
        this.differ = new KeyedDiffCallback(KeyMapper.INSTANCE, 2);
    }

    public void submitChannels(String header, List items) {
        List previousList = this.items;
        KeyedDiffCallback listDiffCallback3 = this.differ;
        listDiffCallback3.setLists(previousList, items);
        // DiffUtil.calculateDiff runs synchronously on the calling thread, comparing the lists
        // through the key mapper given to the differ.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(listDiffCallback3);
        // The new list is stored before dispatching, so the adapter's item count already matches
        // when RecyclerView handles the notify calls.
        this.items = items;
        // Diff positions are item indexes, so they are shifted past the header row.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // For example, two channels inserted at item index 0 become an insert of count 2
                // at adapter position 1, leaving the header at 0 untouched.
                updateHandler.onInserted(position + 1, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                updateHandler.onRemoved(position + 1, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                updateHandler.onMoved(fromPosition + 1, toPosition + 1);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                updateHandler.onChanged(position + 1, count, payload);
            }
        });
        // The title is updated after the item diff and refreshed through a change at position 0,
        // whether or not it differs.
        this.headerTitle = header;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still yields a count of 1.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned values are layout resource ids that onCreateViewHolder reuses as the layout
        // to inflate, so each new view type needs a matching branch there.
        if (position == 0) {
            return R.layout.item_channel_header;
        }
        // Any mode other than Detailed falls through to the grid layout.
        if (this.viewMode == LayoutMode.Detailed) {
            return R.layout.item_channel_detailed_favorite;
        }
        return R.layout.item_channel_detailed_grid;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoriteChannelViewHolder) {
            // position 0 is the header, channels start at 1
            ChannelItem channelItem = (ChannelItem) kotlin.collections.CollectionsKt.getOrNull(this.items, position - 1);
            // getOrNull gives null for an out-of-range index, and the holder is then left as it
            // was.
            if (channelItem != null) {
                FavoriteChannelViewHolder vhFavorite = (FavoriteChannelViewHolder) holder;
                ChannelItemBinding binding = vhFavorite.binding;
                TvChannel channel = channelItem.channel;
                vhFavorite.bindBanners(channelItem.iconBanner, channelItem.channelBanner);
                String eventName = channelItem.eventName;
                // Tracking rows show the current event's name, time and progress; otherwise
                // setTrackingVisible(false) hides those views.
                if (channelItem.isTracking) {
                    vhFavorite.bindEventTime(channelItem.eventTime, eventName);
                    TextView eventNameView = (TextView) binding.eventName;
                    ProgressBar progressBar = (ProgressBar) binding.progress;
                    eventNameView.setText(eventName);
                    progressBar.setProgress(channelItem.progress);
                    progressBar.setMax(50);
                    vhFavorite.setTrackingVisible(true);
                } else {
                    vhFavorite.setTrackingVisible(false);
                }
                // channel.isNew decides whether the new badge is shown.
                boolean isRecordEnable = channel.isNew();
                ((AppCompatTextView) binding.newBadge).setVisibility(isRecordEnable ? View.VISIBLE : View.GONE);
                binding.title.setText(channel.getName());
                ((AppCompatImageView) binding.favoriteIcon).setVisibility(channelItem.isFavorite ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof GridChannelViewHolder) {
            ChannelItem channelItem = (ChannelItem) kotlin.collections.CollectionsKt.getOrNull(this.items, position - 1);
            if (channelItem != null) {
                GridChannelViewHolder vhGrid = (GridChannelViewHolder) holder;
                ImageView imageView = vhGrid.logo;
                Uri uri = channelItem.iconBanner;
                // Coil's image loader enqueues an asynchronous request that loads the icon banner
                // into the logo view and shows the square placeholder until it arrives.
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(uri);
                builder.target(imageView);
                builder.placeholder(R.drawable.v_ic_placeholder_square);
                imageLoader.enqueue(builder.build());
                View newBadge = vhGrid.newBadge;
                newBadge.setVisibility(channelItem.channel.isNew() ? View.VISIBLE : View.GONE);
                View favoriteIcon = vhGrid.favoriteIcon;
                favoriteIcon.setVisibility(channelItem.isFavorite ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof ChannelHeaderViewHolder) {
            ChannelHeaderViewHolder vhHeader = (ChannelHeaderViewHolder) holder;
            String title = this.headerTitle;
            // The header only shows the title stored by the last submitChannels.
            vhHeader.title.setText(title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent throws NullPointerException before any inflation.
        Objects.requireNonNull(parent);
        // viewType is the layout id from getItemViewType, inflated without attaching so that
        // RecyclerView can add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_channel_header) {
            return new ChannelHeaderViewHolder(itemView);
        }
        if (viewType == R.layout.item_channel_detailed_favorite) {
            return new FavoriteChannelViewHolder(this, itemView);
        }
        // Any type other than the two checked above gets a grid holder.
        return new GridChannelViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only detailed holders take payload updates; every other holder, and an empty payload
        // list, go to super, which performs a full bind.
        FavoriteChannelViewHolder favoriteHolder = holder instanceof FavoriteChannelViewHolder ? (FavoriteChannelViewHolder) holder : null;
        if (favoriteHolder != null) {
            FavoriteChannelViewHolder target = !payloads.isEmpty() ? favoriteHolder : null;
            if (target != null) {
                ChannelItemBinding binding = target.binding;
                // Every payload is read in order, oldest first, and each must be a Bundle.
                for (Object obj : payloads) {
                Bundle bundle = (Bundle) obj;
                // A missing IS_TRACKING_CHANNEL key reads as false, so every bundle sets tracking
                // visibility and hides it unless the flag is present and true.
                boolean isTrackingEvent = bundle.getBoolean("IS_TRACKING_CHANNEL");
                target.setTrackingVisible(isTrackingEvent);
                if (isTrackingEvent) {
                    if (bundle.containsKey("PROGRESS_KEY")) {
                        ((ProgressBar) binding.progress).setProgress(bundle.getInt("PROGRESS_KEY"));
                    }
                    if (bundle.containsKey("EVENT_NAME")) {
                        ((TextView) binding.eventName).setText(bundle.getString("EVENT_NAME"));
                    }
                    // The time is bound with the event-name view's current text, so an EVENT_NAME
                    // in the same bundle is applied first.
                    if (bundle.containsKey("EVENT_TIME")) {
                        target.bindEventTime(bundle.getString("EVENT_TIME"), ((TextView) binding.eventName).getText().toString());
                    }
                }
                // If only one banner key is present, getParcelable returns null for the other, and
                // that null is passed to bindBanners.
                if (bundle.containsKey("ICON_BANNER") || bundle.containsKey("CHANNEL_BANNER")) {
                    target.bindBanners(BundleCompat.getParcelable(bundle, "ICON_BANNER", Uri.class),
                            BundleCompat.getParcelable(bundle, "CHANNEL_BANNER", Uri.class));
                }
                if (bundle.containsKey("IS_NEW")) {
                    boolean isNewEvent = bundle.getBoolean("IS_NEW");
                    ((AppCompatTextView) binding.newBadge).setVisibility(isNewEvent ? View.VISIBLE : View.GONE);
                }
                }
                // Returning here skips the full bind, so the views keep whatever the payloads did
                // not touch.
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
