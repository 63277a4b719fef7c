/*
 * Callback contract for an ad roll's lifecycle. Failure, start, end of the ad list and loading
 * changes must be implemented; mute, pause and resume, click, finish, load, skip and
 * scheduled-break events default to doing nothing.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

import nsk.ads.sdk.library.configurator.enums.AdType;

public interface AdRollCallback {
    void adBlockFailure(AdType adType);
    default void onMuteChanged(boolean muted){}
    default void onAdPaused2(){}
    default void onAdResumed2(){}
    default void onAdClicked(){}
    default void onAdFinished(){}
    /** The first creative of the block is loaded. */
    default void onAdLoaded(){}
    void onAdStarted(AdType adType);
    void adListEnded(AdType adType);
    void onLoadingChanged(boolean isLoading);
    default void onAdSkipped(AdType adType) {}
    default void onScheduledAdBreakStart(long startTimeMs, long durationMs) {}
    default void onScheduledAdBreakEnd() {}
}
