/*
 * Bundles a TrackerHash with a TrackerEventSource that points back to this object; configurator
 * and listener stay null until the creator assigns them.
 */
package nsk.ads.sdk.library.configurator.trackerevents;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.TrackerHash;

public final class TrackerEvents {
    public final TrackerHash hash;
    public final TrackerEventSource link;
    public AdsConfigurator configurator;
    public AdsConfigurator listener;

    public TrackerEvents(TrackerHash trackerHash) {
        hash = trackerHash;
        link = new TrackerEventSource();
        link.trackerEvents = this;
    }

}
