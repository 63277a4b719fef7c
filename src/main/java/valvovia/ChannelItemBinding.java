/*
 * Looks up the views of one channel row once, so a holder can reach them as fields: bind casts the
 * row's root to a FrameLayout, finds each child by id and keeps them all, and getRoot hands back
 * that root. FavoriteChannelViewHolder binds its row this way and then sets the banners, time and
 * tracking group through these fields.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of item_channel_detailed_favorite.xml, as the generator writes it. */
public final class ChannelItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView channelBanner;
    public final ImageView channelIcon;
    public final TextView title;
    /**
     * Shown or removed as a whole by FavoriteChannelViewHolder.setTrackingVisible, which uses GONE
     * rather than INVISIBLE, so a hidden group frees its space.
     */
    public final View trackingGroup;
    public final TextView eventName;
    public final TextView eventTime;
    public final ProgressBar progress;
    public final AppCompatTextView newBadge;
    public final AppCompatImageView favoriteIcon;

    /**
     * Private, so bind is the only way to build one.
     */
    private ChannelItemBinding(FrameLayout rootView, ImageView channelBanner, ImageView channelIcon, TextView title,
            View trackingGroup, TextView eventName, TextView eventTime, ProgressBar progress,
            AppCompatTextView newBadge, AppCompatImageView favoriteIcon) {
        this.rootView = rootView;
        this.channelBanner = channelBanner;
        this.channelIcon = channelIcon;
        this.title = title;
        this.trackingGroup = trackingGroup;
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.progress = progress;
        this.newBadge = newBadge;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a FrameLayout, or the cast throws ClassCastException; an id the layout
     * lacks leaves its field null, since findViewById returns null then.
     */
    public static ChannelItemBinding bind(View rootView) {
        return new ChannelItemBinding((FrameLayout) rootView, rootView.findViewById(R.id.channel_banner),
                rootView.findViewById(R.id.channel_icon), rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.tracking_group), rootView.findViewById(R.id.event_name),
                rootView.findViewById(R.id.event_time), rootView.findViewById(R.id.progress),
                rootView.findViewById(R.id.new_badge), rootView.findViewById(R.id.favorite_icon));
    }
}
