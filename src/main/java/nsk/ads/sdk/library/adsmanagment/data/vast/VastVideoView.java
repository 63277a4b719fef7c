/*
 * A VideoView for VAST ads that tracks its own state under a lock: 1 initially and after stop, 3
 * after pause, 4 after resume. pause saves the position and whether playback was running. resume
 * restarts and, through a one-shot kind-1 PreparedListener, seeks back to that position. Both
 * notify the listeners of paused ad views in trackers. Completion, error and kind-0 prepared
 * listeners are installed in the constructor; outside completion and error listeners are refused,
 * but the prepared listener can be replaced.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.CompletionListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.ErrorListener;


public final class VastVideoView extends VideoView {

    public PlayerStateListener stateListener;

    public final MediaController controller;
    /**
     * Position used by pause when the view is not playing or reports none;
     * RendererMediaClock.pauseAndSave also writes it.
     */
    public int fallbackPosition;
    /**
     * Held while state and the saved positions are read or changed, here and in
     * RendererMediaClock.pauseAndSave.
     */
    public final Object lock = new Object();
    /**
     * Wrappers whose ad views receive onPause and onResume from pause and resume; the list starts
     * empty.
     */
    public final ArrayList<CueWrapper> trackers;
    /**
     * Milliseconds to restore on resume; the kind-1 PreparedListener seeks 500 past it.
     */
    public int savedPosition = 0;
    public int state;
    /**
     * True when pause caught the view playing; cleared by resume and stopPlayback.
     */
    public boolean resumeOnPrepare = false;

    public VastVideoView(Context context, String url) {
        super(context);
        this.fallbackPosition = 0;
        this.state = 1;
        this.trackers = new ArrayList<>(1);

        this.setBackgroundColor(Color.TRANSPARENT);

        this.controller = new MediaController(this.getContext());

        controller.setAnchorView(this);
        controller.setVisibility(View.GONE);

        this.setMediaController(controller);
        // Calls super because this class's own setters throw for completion and error listeners.
        super.setOnCompletionListener(new CompletionListener(this, 1));
        super.setOnErrorListener(new ErrorListener(this, 1));
        super.setOnPreparedListener(new PreparedListener(this, 0));
        this.setOnInfoListener(new PlaybackInfoListener());
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Keeps the constructor's completion listener the only one.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVideoPath(String path) {
        // A new source zeroes both saved positions, so a later resume does not seek into the
        // previous video.
        synchronized(this.lock) {
            this.savedPosition = 0;
            this.fallbackPosition = 0;
        }

        super.setVideoPath(path);
    }

    @Override
    public final void stopPlayback() {

        synchronized(lock) {
            this.setVisibility(INVISIBLE);

            // The view is hidden in every state, but the player is stopped and the fields reset
            // only when the state is not already 1.
            if (state != 1) {
                super.stopPlayback();
                this.state = 1;
                this.savedPosition = 0;
                this.resumeOnPrepare = false;

            }
        }
    }

    @Override
    public int getDuration() {
        synchronized(this.lock) {
            // State 1 reports 0 without querying the player; any exception from super also gives
            // 0.
            if (this.state == 1) {
                return 0;
            }
        }

        try {
            return super.getDuration();
        } catch (Exception e) {
            e.toString();
            e.toString();
            return 0;
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {

        // Replaces the constructor's kind-0 listener; resume uses this to install kind 1.
        super.setOnPreparedListener(listener);
    }

    public int getVolume() {
        AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            double current = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            if (max > 0) {
                // A percentage of the music stream's max, truncated: 7 of 15 gives 46. It is 0
                // with no audio service or a zero max.
                return (int) ((current / max) * 100);

            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final void pause() {
        synchronized(this.lock) {
            // In states 3 and 4 the position is saved. When playing with a positive current
            // position, that position is used, otherwise fallbackPosition. E.g. state 4 at 15000
            // gives savedPosition 15000 and resumeOnPrepare true. An exception clears both.
            if (this.state == 4 || this.state == 3) {
                try {

                    this.resumeOnPrepare = this.state == 4;
                    this.savedPosition = (this.resumeOnPrepare && this.getCurrentPosition() > 0) ? this.getCurrentPosition() : this.fallbackPosition;

                } catch (Exception e) {
                    e.getMessage();
                    this.resumeOnPrepare = false;
                    this.savedPosition = 0;
                }
            } else if (this.state == 1) {
                return;
            }

            // Only a playing view is actually paused, moved to 3 and reported via onPause to
            // tracked ad views whose paused flag is set.
            if (this.state == 4) {
                super.pause();
                this.state = 3;

                for (CueWrapper tracker : this.trackers) {
                    VastAdView adView = tracker.owner;
                    if (adView.paused) {
                        for (VideoAdPlayer.VideoAdPlayerCallback listener : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) adView.playerListeners) {
                            listener.onPause(adView.adInfo);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void resume() {

        synchronized(this.lock) {
            int currentState = this.state;
            int position = this.savedPosition;
            // Acts only from state 3 or 1. With a saved position, the kind-1 listener restores it
            // on the next preparation, and from state 3, where getDuration can be positive, the
            // view starts straight away.
            if (currentState == 3 || currentState == 1) {
                if (position > 0) {
                    this.setOnPreparedListener(new PreparedListener(this, 1));

                    try {
                        if (this.getDuration() > 0) {
                            if (this.state == 1) {
                                this.seekTo(this.savedPosition + 500);
                            }

                            this.start();
                        }
                    } catch (IllegalStateException e) {
                        e.getMessage();
                    }
                }

                this.start();

                // Tracked ad views with paused set get onResume, mirroring pause.
                for (CueWrapper tracker : this.trackers) {
                    VastAdView adView = tracker.owner;
                    if (adView.paused) {
                        for (VideoAdPlayer.VideoAdPlayerCallback listener : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) adView.playerListeners) {
                            listener.onResume(adView.adInfo);
                        }
                    }
                }

                // The state becomes 4 after start, so a later pause saves the live position.
                this.state = 4;

                // The flag from pause is consumed here, so it does not carry into the next pause.
                if (this.resumeOnPrepare) {
                    this.resumeOnPrepare = false;
                } else {
                    this.getCurrentPosition();
                }

            }
        }
    }

}
