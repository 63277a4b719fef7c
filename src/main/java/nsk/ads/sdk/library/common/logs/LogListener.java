package nsk.ads.sdk.library.common.logs;

/** Marks the SDK's log sink (AdsLogSink); ScteUtils keeps the one of the last initialized NskAds. */
public interface LogListener {
}
