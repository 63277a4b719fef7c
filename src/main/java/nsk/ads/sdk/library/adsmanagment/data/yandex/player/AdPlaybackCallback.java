package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

/**
 * Callback interface for ad playback events
 * Defines methods for handling different stages of ad playback lifecycle
 *
 */
public interface AdPlaybackCallback {
    /**
     * Called when an ad playback is completed successfully
     */
    void onComplete();
    
    /**
     * Called when an ad has been dismissed
     */
    void onDismiss();
    
    /**
     * Called when ad playback encounters an error
     */
    default void onError() {};
    
    /**
     * Called to signal finishing the current ad
     */
    void onFinish();
    
    /**
     * Called when ad playback is paused
     */
    void onPause();
    
    /**
     * Called when an ad is ready to be played
     */
    default void onPrepared() {}
    
    /**
     * Called when an ad is clicked by the user
     */
    void onAdClicked();
    
    /**
     * Called when ad playback resumes after being paused
     */
    void onResume();
    
    /**
     * Called when ad playback starts
     */
    void onStart();
    
    /**
     * Called when a user skips an ad
     */
    void onSkip();
    
    /**
     * Called when ad playback stops
     */
    void onStop();
    
    /**
     * Called when the duration of an ad is available
     *
     * @param durationMs The duration of the ad in milliseconds
     */
    default void onDurationAvailable(long durationMs) {}
}
