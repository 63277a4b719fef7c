/*
 * Relays a media3 content player's events to the ad layer: each timeline change passes the
 * player's current position and manifest to the AdsPlaybackController's adEventListener, and
 * STATE_ENDED records a CONTENT_END tracker event.
 */
package nsk.ads.sdk.library.adsmanagment;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.ManifestListener;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/**
 * Plays the same role as ContentPlayerListener (an ExoPlayer 2 listener) for a media3 player.
 */
public final class ExoPlayerListener implements Player.Listener {
    public final AdsPlaybackController manager;
    public final ExoPlayer player;

    public ExoPlayerListener(AdsPlaybackController adsPlaybackController, ExoPlayer exoPlayer) {
        this.manager = adsPlaybackController;
        this.player = exoPlayer;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline2, int reason) {
        // The listener is read from the controller on each change; when none is set the timeline
        // change is ignored.
        ManifestListener listener = this.manager.adEventListener;
        if (listener != null) {
            ExoPlayer exoPlayer = this.player;
            // The manifest object is passed through as-is, with no type check, and the position is
            // read right after it.
            Object currentManifest = exoPlayer.getCurrentManifest();
            listener.onManifestChanged(exoPlayer.getCurrentPosition(), currentManifest);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // STATE_ENDED tracks CONTENT_END, as in ContentPlayerListener.
        if (state == Player.STATE_ENDED) {
            // Both further arguments to trackEvent are null.
            AdsConfigurator.trackEvent(TrackerEnum.CONTENT_END, null, null);
        }
    }
}
