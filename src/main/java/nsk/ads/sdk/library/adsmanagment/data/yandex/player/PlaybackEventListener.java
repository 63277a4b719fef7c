/*
 * Turns ExoPlayer playback events into ad lifecycle calls. They go to the Yandex
 * InstreamAdPlayerListener held by the ad player and to the AdPlaybackCallback of the
 * InstreamAdContainer reached through the player's AdEventListener. It writes ExoAdPlayer's
 * playing and playbackReady flags, which prepareAd reads to refuse a second preparation. The
 * progress task is posted one second after playing starts and removed on pause, end or error.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import androidx.media3.common.PlaybackException;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener;
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

import androidx.media3.common.Player;

/**
 * Listener for ExoPlayer playback events
 * Monitors playback state changes and reports them to the ad player's listeners
 *
 */
public final class PlaybackEventListener implements Player.Listener {
    public final ExoAdPlayer adPlayer;
    /**
     * Last state seen; starts at 0, which matches no Player state constant, so the first reported
     * state always counts as a change.
     */
    public int playbackState;
    /**
     * True from a pause until playback starts again or fails; it chooses onAdResumed over
     * onAdStarted.
     */
    private boolean paused;
    
    public PlaybackEventListener(ExoAdPlayer player) {
        adPlayer = player;
    }
    
    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }
    
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Repeated notices are skipped, so start and pause callbacks fire once per transition;
        // adPlayer.playing records the last reported state.
        if (adPlayer.playing == isPlaying) {
            return;
        }
        if (isPlaying) {

            adPlayer.currentAd.getMediaFile().getUrl();

            InstreamAdPlayerListener adListener = adPlayer.adListener;
            if (adListener != null) {
                // Only a first start, not one after a pause, raises the layout to the front and
                // calls the container's onStart; a resume reaches only the Yandex listener.
                if (paused) {
                    adListener.onAdResumed(adPlayer.currentAd);
                } else {
                    adListener.onAdStarted(adPlayer.currentAd);
                    AdEventListener eventListener = adPlayer.eventListener;
                    if (eventListener != null) {
                        InstreamAdContainer container = eventListener.container;

                        container.layout.bringToFront();

                        container.callback.onStart();
                    }
                }
            }
            paused = false;
            adPlayer.playing = true;
            // Progress updates begin one second after playback starts; the pause branch below
            // cancels them.
            adPlayer.handler.postDelayed(adPlayer.progressTask, 1000);
            return;
        }

        adPlayer.currentAd.getMediaFile().getUrl();

        // Marks the pause so the next isPlaying=true is reported as a resume.
        paused = true;
        adPlayer.playing = false;
        adPlayer.handler.removeCallbacks(adPlayer.progressTask);
        InstreamAdPlayerListener adListener2 = adPlayer.adListener;
        if (adListener2 != null) {
            adListener2.onAdPaused(adPlayer.currentAd);
        }
    }
    
    @Override
    public final void onPlaybackStateChanged(int state) {
        // A new state is stored and the method re-entered, and the second call finds them equal
        // and handles it below. For example, READY (3) after BUFFERING (2) stores 3, recurses, and
        // runs the READY branch once.
        if (playbackState != state) {
            playbackState = state;
            onPlaybackStateChanged(state);
            return;
        }
        ExoAdPlayer exoAdPlayer = adPlayer;
        if (state == Player.STATE_READY) {
            // With playbackReady set, ExoAdPlayer.prepareAd returns early, so the loaded source is
            // not replaced while it is ready.
            exoAdPlayer.playbackReady = true;

            exoAdPlayer.currentAd.getMediaFile().getUrl();

            InstreamAdPlayerListener adListener = exoAdPlayer.adListener;
            if (adListener != null) {
                adListener.onAdPrepared(exoAdPlayer.currentAd);
            }
            AdEventListener eventListener = exoAdPlayer.eventListener;
            if (eventListener != null) {
                InstreamAdContainer container = eventListener.container;
                container.prepared = true;
                AdPlaybackCallback callback = container.callback;
                if (callback != null) {
                    callback.onPrepared();
                    return;
                }
                return;
            }
            return;
        }
        if (state == Player.STATE_ENDED) {
            // Clearing playbackReady here and playing below lets prepareAd load the next ad.
            exoAdPlayer.playbackReady = false;

            exoAdPlayer.currentAd.getMediaFile().getUrl();

            exoAdPlayer.playing = false;
            AdEventListener eventListener2 = exoAdPlayer.eventListener;
            if (eventListener2 != null) {
                InstreamAdContainer container2 = eventListener2.container;
                container2.completed = true;
                if (container2.adView != null) {
                    container2.hideViews();
                }
                // The container callback hears of completion before the Yandex listener does;
                // progress polling stops last.
                AdPlaybackCallback callback2 = container2.callback;
                if (callback2 != null) {
                    callback2.onComplete();
                }
            }
            InstreamAdPlayerListener adListener2 = exoAdPlayer.adListener;
            if (adListener2 != null) {
                adListener2.onAdCompleted(exoAdPlayer.currentAd);
            }
            exoAdPlayer.handler.removeCallbacks(exoAdPlayer.progressTask);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        ExoAdPlayer exoAdPlayer = adPlayer;

        exoAdPlayer.currentAd.getMediaFile().getUrl();

        exoAdPlayer.playing = false;
        // Clearing paused as well as playing means playback that begins after an error is reported
        // as a fresh start.
        paused = false;

        InstreamAdPlayerListener adListener = exoAdPlayer.adListener;
        if (adListener != null) {
            // The ExoPlayer exception is wrapped with reason UNKNOWN, whatever its cause.
            adListener.onError(exoAdPlayer.currentAd, new InstreamAdPlayerError(InstreamAdPlayerError.Reason.UNKNOWN, playbackException));
        }
        AdEventListener eventListener = exoAdPlayer.eventListener;
        if (eventListener != null) {
            InstreamAdContainer container = eventListener.container;
            container.prepared = false;
            AdPlaybackCallback callback = container.callback;
            if (callback != null) {
                callback.onError();
            }
            // The ERROR tracking event is sent only when an event listener is attached.
            AdsConfigurator.track(TrackerEnum.ERROR, null, null);
        }
        exoAdPlayer.handler.removeCallbacks(exoAdPlayer.progressTask);
    }
}
