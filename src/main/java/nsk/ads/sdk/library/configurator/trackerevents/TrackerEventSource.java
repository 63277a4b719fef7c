package nsk.ads.sdk.library.configurator.trackerevents;

/** Back link from a tracker ping callback (YandexAdViewLayout's tracker role) to the TrackerEvents it belongs to. */
public final class TrackerEventSource {
    public TrackerEvents trackerEvents;
}
