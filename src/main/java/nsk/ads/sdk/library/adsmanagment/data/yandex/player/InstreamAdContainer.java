package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.InstreamAdBinder;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.instream.player.content.VideoPlayerListener;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexAdViewLayout;

/**
 * Container for managing instream ad playback and UI components
 * Acts as a wrapper around the Yandex instream ad view and provides
 * additional functionality for ad playback management
 *
 */
public final class InstreamAdContainer implements VideoPlayer {
    
    // View components
    public final RelativeLayout layout;
    public final PlayerView playerView;
    public final Context context;
    
    // Ad player components
    public ExoAdPlayer adPlayer;
    public final InstreamAdView adView;
    public VideoPlayerListener playerListener;
    public InstreamAdBinder adBinder;
    public AdPlaybackCallback callback;
    
    // Ad unit identifier
    public final String adUnitId;
    
    // State tracking
    public boolean completed = false;
    /**
     * Set to true when the player reports state 3 and back to false on a player error.
     * PlaybackEventListener writes both this and completed.
     */
    public boolean prepared;
    
    // Event listener for ad-related events
    public final AdEventListener eventListener = new AdEventListener(this);
    
    /**
     * Constructor for InstreamAdContainer
     *
     * @param context The context
     * @param layout The container layout for the ad UI
     * @param adUnitId Identifier for the ad unit
     */
    public InstreamAdContainer(Context context, YandexAdViewLayout layout, String adUnitId) {
        this.context = context;
        // Each cast throws ClassCastException if the layout holds another view type. Null views
        // pass through, which is why hideViews checks for null.
        this.adView = (InstreamAdView) layout.adView;
        this.adUnitId = adUnitId;
        this.layout = (RelativeLayout) layout.layout;
        this.playerView = (PlayerView) layout.playerView;
    }
    
    /**
     * Releases resources and cleans up the ad player
     */
    public void release() {
        // adBinder must be assigned before release, because it is unbound without a null check.
        adBinder.unbind();
        hideViews();
        // 60 matches no case in dispatchState, so no callback fires and only the player cleanup
        // runs.
        dispatchState(60);
    }
    
    /**
     * Notifies the callback of state changes in ad playback
     *
     * @param state The new state to report to the callback
     */
    public void dispatchState(int state) {
        // States 0, 40, 50 and 80 call the callback without a null check, so it must be set before
        // they are dispatched.
        switch (state) {
            case 0:
                callback.onPause();
                break;
            case 40:
                callback.onComplete();
                break;
            case 50:
                callback.onSkip();
                break;
            case 80:
                callback.onAdClicked();
                break;
        }
        
        // Clean up player resources
        if (adPlayer != null && state != 0 && state != 80) {
            // This runs for every state except pause and click. It stops progress updates and
            // releases the player after such a dispatch.
            adPlayer.handler.removeCallbacks(adPlayer.progressTask);
            adPlayer.exoPlayer.release();
        }
    }
    
    /**
     * Hides all ad-related view components
     */
    public void hideViews() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Pauses ad playback
     *
     */
    public void pausePlayback() {
        // Before an ExoAdPlayer is attached this does nothing. No callback is fired either way.
        if (adPlayer != null && adPlayer.exoPlayer != null) {
            adPlayer.exoPlayer.setPlayWhenReady(false);
        }
    }
    
    /**
     * Resumes ad playback if it was paused
     *
     */
    public void resumePlayback() {
        if (adPlayer != null && adPlayer.exoPlayer != null) {
            adPlayer.exoPlayer.setPlayWhenReady(true);
        }
    }
}
