/*
 * Receives creative-level monitoring events: loading, VAST load, start, quartile progress, end,
 * skip, click, requests with no wrapper, tracking failures and ad errors. Each event comes with
 * the MonitoringParams of the creative involved.
 */
package nsk.ads.sdk.library.configurator.interfaces;

import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;

/** Creative-level events of the SDK, for monitoring (AdsLogSink forwards them to NskMonitoringListener). */
public interface MonitoringListener {
    void onCreativeLoaded(MonitoringParams monitoringParams);

    void onCreativeVastLoaded(MonitoringParams monitoringParams);

    void onCreativeStart(MonitoringParams monitoringParams);

    void onCreative1q(MonitoringParams monitoringParams);

    void onCreative2q(MonitoringParams monitoringParams);

    void onCreative3q(MonitoringParams monitoringParams);

    void onCreativeEnd(MonitoringParams monitoringParams);

    void onCreativeSkip(MonitoringParams monitoringParams);

    void onCreativeClick(MonitoringParams monitoringParams);

    void onRequestNoWrapper(MonitoringParams monitoringParams);

    /**
     * url is the tracker link whose ping failed, and code is the integer result given for that
     * failure.
     */
    void onTrackingFailed(MonitoringParams monitoringParams, String url, int code);

    void onAdError2(MonitoringParams monitoringParams, MonitoringError monitoringError);
}
