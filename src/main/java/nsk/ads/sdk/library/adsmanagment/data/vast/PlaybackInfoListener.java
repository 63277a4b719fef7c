package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.media.MediaPlayer;

/**
 * Info listener of the VAST video view. It takes no action on the player's info events and leaves
 * them to the default handling (returns false).
 */
public final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
