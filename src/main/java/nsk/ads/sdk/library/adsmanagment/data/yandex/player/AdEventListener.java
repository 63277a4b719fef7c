package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import com.yandex.mobile.ads.instream.InstreamAdListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Objects;

/**
 * Listener for ad events.
 * Implements both InstreamAdListener and VideoAdPlaybackListener;
 * only clicks are forwarded to the container's callback.
 */
public final class AdEventListener implements InstreamAdListener, VideoAdPlaybackListener {
    
    // Reference to the parent InstreamAdContainer
    public final InstreamAdContainer container;
    
    /**
     * Constructor for AdEventListener
     *
     * @param container The InstreamAdContainer that owns this listener
     */
    public AdEventListener(InstreamAdContainer container) {
        // Created from the container's field initializer, so this runs before the container's
        // constructor body. Container fields may be read only later, inside callbacks.
        this.container = container;
    }
    
    /**
     * Called when a user clicks on an ad
     * Forwards the event to the callback if available
     */
    @Override
    public void onAdClicked(VideoAd videoAd) {
        Objects.toString(videoAd);

        // Forward the click event to the callback
        AdPlaybackCallback adPlaybackCallback = container.callback;
        // The callback is read at click time, so one assigned after construction still receives
        // clicks. While it is null, the click is dropped.
        if (adPlaybackCallback != null) {
            adPlaybackCallback.onAdClicked();
        }
    }
    
    /**
     * Called when an ad playback completes fully
     */
    @Override
    public void onAdCompleted(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when an error occurs during ad playback
     */
    @Override
    public void onAdError(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when ad playback is paused
     */
    @Override
    public void onAdPaused(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when an ad has been prepared for playback
     */
    @Override
    public void onAdPrepared(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when ad playback resumes after being paused
     */
    @Override
    public void onAdResumed(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when a user skips an ad
     */
    @Override
    public void onAdSkipped(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when ad playback starts
     */
    @Override
    public void onAdStarted(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when ad playback stops
     */
    @Override
    public void onAdStopped(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when an ad is considered to have made an impression
     */
    @Override
    public void onImpression(VideoAd videoAd) {
        Objects.toString(videoAd);
    }
    
    /**
     * Called when the volume level of the ad changes
     */
    @Override
    public void onVolumeChanged(VideoAd videoAd, float volume) {
        Objects.toString(videoAd);
    }
}
