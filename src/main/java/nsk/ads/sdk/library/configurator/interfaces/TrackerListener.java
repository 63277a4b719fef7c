package nsk.ads.sdk.library.configurator.interfaces;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/** Told of every tracker event the SDK sends; str is the ad block id of the event ("" when none). */
public interface TrackerListener {
    void onTrackerEvent(TrackerEnum trackerEnum, String str);
}
