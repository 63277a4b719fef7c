/*
 * Callback contract through which the SDK reports configuration results and ad-block progress to
 * the app. Only onConfigurationDone and onConfigurationError must be implemented; every other
 * method has an empty default, so an implementer overrides just the events it needs and the rest
 * are silently dropped.
 */
package nsk.ads.sdk.interfaces;

import nsk.ads.sdk.library.configurator.enums.AdType;

public interface NskAdsListener {
    default void onAdsPlaying(boolean playing, AdType adType) {
    }

    void onConfigurationDone();

    void onConfigurationError(String str);

    default void onScheduledAdBreakStart(long startTimestamp, long durationMs) {
    }

    default void onScheduledAdBreakEnd() {
    }

    default void onPauseRollBlockReadyToPlay() {
    }

    default void onPauseRollBlockPlaying(boolean playing) {
    }

    default void onPreRollBlockPlaying(boolean playing) {
    }

    default void onMidrollBlockPlaying(boolean playing) {
    }

    default void onAdsClicked(AdType adType) {
    }

    default void adBlockFailure(AdType adType) {
    }

    default void adListEnded(AdType adType) {
    }

    default void onAdResumed(AdType adType) {
    }

    default void onAdPaused(AdType adType) {
    }

    default void addLog(String str) {
    }
}
