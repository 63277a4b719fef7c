/*
 * Clears a VastVideoView's background to transparent when the player reports that video rendering
 * has started; onInfo returns true for every event, marking each one as handled.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.graphics.Color;
import android.media.MediaPlayer;

public final class RenderStartListener implements MediaPlayer.OnInfoListener {
    public final VastVideoView view;

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) this.view.setBackgroundColor(Color.TRANSPARENT);
        return true;
    }

    public RenderStartListener(VastVideoView view) {
        this.view = view;
    }
}
