/*
 * Watches an ExoPlayer 2 content player on behalf of an AdsPlaybackController: each timeline
 * change hands the player's current position and manifest to the controller's adEventListener, and
 * reaching STATE_ENDED records a CONTENT_END tracker event.
 */
package nsk.ads.sdk.library.adsmanagment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.ManifestListener;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public final class ContentPlayerListener implements Player.Listener {
    public final AdsPlaybackController manager;
    public final ExoPlayer player;

    public ContentPlayerListener(AdsPlaybackController adsPlaybackController, ExoPlayer exoPlayer) {
        this.manager = adsPlaybackController;
        this.player = exoPlayer;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
        // The listener is read from the controller on every change, so with none set the change is
        // ignored, and one attached later gets the next change.
        ManifestListener listener = this.manager.adEventListener;
        if (listener != null) {
            ExoPlayer exoPlayer = this.player;
            // Manifest and position are read from the player at the same moment, so the listener
            // sees a matching pair.
            Object currentManifest = exoPlayer.getCurrentManifest();
            listener.onManifestChanged(exoPlayer.getCurrentPosition(), currentManifest);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // CONTENT_END is tracked when the content reaches STATE_ENDED.
        if (state == Player.STATE_ENDED) {
            // CONTENT_END is tracked with both further arguments null.
            AdsConfigurator.trackEvent(TrackerEnum.CONTENT_END, null, null);
        }
    }
}
