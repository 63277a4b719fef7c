/*
 * Callbacks through which an app hears about ad creatives: loaded, VAST loaded, start, 1q to 3q,
 * end, skip and click, plus no-wrapper requests, tracking failures and errors. Every method has an
 * empty default body, so an implementer overrides only the events it needs.
 */
package nsk.ads.sdk.interfaces;

import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;

/** Creative-level monitoring callbacks of NskAds (setNskMonitoringListener). */
public interface NskMonitoringListener {
    default void onAdCreativeLoaded(MonitoringParams monitoringParams) {
    }

    default void onAdCreativeVastLoaded(MonitoringParams monitoringParams) {
    }

    default void onAdCreativeStart(MonitoringParams monitoringParams) {
    }

    default void onAdCreative1q(MonitoringParams monitoringParams) {
    }

    default void onAdCreative2q(MonitoringParams monitoringParams) {
    }

    default void onAdCreative3q(MonitoringParams monitoringParams) {
    }

    default void onAdCreativeEnd(MonitoringParams monitoringParams) {
    }

    default void onAdCreativeSkip(MonitoringParams monitoringParams) {
    }

    default void onAdCreativeClick(MonitoringParams monitoringParams) {
    }

    default void onAdRequestNoWrapper(MonitoringParams monitoringParams) {
    }

    /**
     * Besides the creative's parameters, this gives the tracking url that failed and an int code.
     */
    default void onAdTrackingFailed(MonitoringParams monitoringParams, String url, int code) {
    }

    /**
     * The only callback that also receives a MonitoringError for the failure.
     */
    default void onAdError(MonitoringParams monitoringParams, MonitoringError monitoringError) {
    }
}
