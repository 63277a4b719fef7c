/*
 * Drives two once-per-second loops, chosen by mode. Mode 0 adds 1000 to a mid-roll manager's
 * lastPositionMs and reposts itself, so it counts posts rather than reading a player. Any other
 * mode samples an ExoAdPlayer's played fraction while it is playing. It fires callbacks at a
 * quarter, a half and three quarters, each at most once through its own flag, and then reposts the
 * player's progressTask.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdEventListener;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.ExoAdPlayer;

public final class ProgressRunnable
        implements Runnable {
    public final int    mode;
    public final Object target;

    public ProgressRunnable(Object obj,
                            int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                MidrollAdManager midrollAdManager = (MidrollAdManager) obj;
                // This loop never stops by itself; it runs until this runnable is removed from
                // handler2.
                midrollAdManager.lastPositionMs += 1000;
                midrollAdManager.handler2.postDelayed(this, 1000);
                break;
            default:
                ExoAdPlayer exoAdPlayer = (ExoAdPlayer) obj;
                androidx.media3.exoplayer.ExoPlayer exoPlaybackController = exoAdPlayer.exoPlayer;
                if (exoAdPlayer.playing) {
                    // The position is divided by the duration as floats; for example, 15000 of
                    // 60000 gives 0.25, which fires the first callback.
                    float currentPosition = ((float) exoPlaybackController.getCurrentPosition()) /
                                            ((float) exoPlaybackController.getDuration());
                    // The thresholds are nested, so if playback jumps ahead one sample can fire
                    // several callbacks in order; for example, 0.8 fires all three that have not
                    // yet fired.
                    if (currentPosition >= 0.25f) {
                        if (!exoAdPlayer.started) {
                            AdEventListener adEventListener = exoAdPlayer.eventListener;
                            if (adEventListener != null) {
                                AdPlaybackCallback adPlaybackCallback = adEventListener.container.callback;
                                if (adPlaybackCallback != null) {
                                    adPlaybackCallback.onDismiss();
                                }
                            }
                            // The flag is set even when no listener or callback exists, so a
                            // missed event is never sent later.
                            exoAdPlayer.started = true;
                        }
                        if (currentPosition >= 0.5f) {
                            if (!exoAdPlayer.ended) {
                                AdEventListener adEventListener2 = exoAdPlayer.eventListener;
                                if (adEventListener2 != null) {
                                    AdPlaybackCallback adPlaybackCallback2 = adEventListener2.container.callback;
                                    if (adPlaybackCallback2 != null) {
                                        adPlaybackCallback2.onStop();
                                    }
                                }
                                exoAdPlayer.ended = true;
                            }
                            if (currentPosition >= 0.75f && !exoAdPlayer.adReady) {
                                AdEventListener adEventListener3 = exoAdPlayer.eventListener;
                                if (adEventListener3 != null) {
                                    AdPlaybackCallback adPlaybackCallback3 = adEventListener3.container.callback;
                                    if (adPlaybackCallback3 != null) {
                                        adPlaybackCallback3.onFinish();
                                    }
                                }
                                exoAdPlayer.adReady = true;
                            }
                        }
                    }
                    // It reposts progressTask rather than this runnable; once playing is false,
                    // nothing is reposted and the loop stops.
                    exoAdPlayer.handler.postDelayed(exoAdPlayer.progressTask, 1000);
                    return;
                }
                return;
        }
    }
}
