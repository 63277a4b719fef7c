/*
 * Reacts to MediaPlayer preparation in one of three roles chosen by kind. Kind 0 is the setup
 * listener a VastVideoView installs in its constructor: it notifies the ad view and configures the
 * player. Kind 1 is installed by VastVideoView.resume to restore a saved position once; it seeks,
 * optionally starts and removes itself. Any other kind treats the target as a StubManager and
 * restores its position and play state.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.media.AudioManager;
import android.media.MediaPlayer;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.BufferingListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Chooses the branch in onPrepared; target must be a VastVideoView for 0 and 1 and a
     * StubManager otherwise, or the cast fails.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        int idx = this.kind;
        Object obj = this.target;
        switch (idx) {
            case 0: {
                VastVideoView videoView = (VastVideoView) obj;
                PlayerStateListener listener = videoView.stateListener;
                if (listener != null) {
                    // Assumes the state listener is a VastVideoAdPlayer; any other
                    // PlayerStateListener throws ClassCastException.
                    VastVideoAdPlayer player = (VastVideoAdPlayer)listener;
                    VastAdView adView = player.vastView;
                    VastViewInterface callback = adView.viewInterface;
                    // onFinished is sent only when the ad view has both a callback and ad info.
                    if (callback != null && adView.adInfo != null) {
                        callback.onFinished();
                    }
                }
                if (mp != null) {
                    // The render-start listener clears the background once the first frame
                    // appears. The player is then set to full volume, no screen-on lock and
                    // scale-to-fit.
                    mp.setOnInfoListener(new RenderStartListener(videoView));
                    AudioManager audio = (AudioManager)videoView.getContext().getSystemService("audio");

                    mp.setVolume(1.0F, 1.0F);
                    mp.setScreenOnWhilePlaying(false);
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mp.setOnBufferingUpdateListener(new BufferingListener(videoView));
                }

                return;
            }
            case 1: {
                VastVideoView videoView = (VastVideoView) obj;
                try {
                    // Seeks 500 ms past the saved position, e.g. 12000 becomes 12500. An
                    // IllegalStateException is swallowed, so the start below still runs.
                    videoView.seekTo(videoView.savedPosition + 500);

                } catch (IllegalStateException e) {
                    e.getMessage();
                }

                if (videoView.resumeOnPrepare) {
                    videoView.start();
                }

                // Makes the restore one-shot, so later preparations do not seek again; no prepared
                // listener remains afterwards.
                videoView.setOnPreparedListener(null);

                return;
            }
            default: {
                StubManager stubManager = (StubManager)obj;
                stubManager.videoView.getDuration();
                // Set on every preparation; everything after runs only with autoDuration.
                stubManager.seekPending = true;
                stubManager.playing = false;


                if (stubManager.autoDuration) {
                    int pos = stubManager.resumePosition;
                    // A resume position of zero or less skips the seek.
                    if (pos > 0) {
                        try {
                            stubManager.videoView.seekTo(pos);

                        } catch (IllegalStateException e) {
                            e.getMessage();
                        }
                    }

                    // wasPlaying is consumed once: cleared and played. Otherwise preroll mode or
                    // waitingNext resumes through the manager, and any other case leaves the view
                    // paused.
                    if (stubManager.wasPlaying) {
                        stubManager.wasPlaying = false;
                        stubManager.videoView.start();

                    } else {

                        if (stubManager.prerollMode || stubManager.waitingNext) {
                            stubManager.resumePlayback();

                        } else {
                            stubManager.videoView.pause();
                        }
                    }

                    MidrollCallback callback = stubManager.listener;
                    if (callback != null) {
                        // onClose runs after the play state is restored, whichever path was taken.
                        callback.onClose();
                    }

                    mp.setOnBufferingUpdateListener(new BufferingListener());
                }

                return;
            }
        }
    }

    /**
     * The target comes first, then the kind.
     */
    public PreparedListener(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
