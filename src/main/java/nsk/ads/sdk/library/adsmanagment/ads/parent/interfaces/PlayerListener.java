package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

/**
 * Marks the sink of ad-block playing events that AdsPlaybackController holds (an AdsLogSink:
 * the roll callbacks cast it to reach AdsLogSink.onAdsPlaying2 and NskAds).
 */
public interface PlayerListener {
}
