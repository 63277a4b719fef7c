/*
 * Buffering-update listener for a MediaPlayer that records in kind which constructor built it.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import android.media.MediaPlayer;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastVideoView;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * Holds 0 when built with no argument and 1 when built with a VastVideoView; the view itself
     * is not stored.
     */
    public final int kind;

    public BufferingListener() {
        this.kind = 0;
    }

    public BufferingListener(VastVideoView vastVideoView) {
        this.kind = 1;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        int kind = this.kind;
    }

    private final void reportBuffering(MediaPlayer mp, int percent) {
    }

    private final void reportBufferingPercent(MediaPlayer mp, int percent) {
    }
}
