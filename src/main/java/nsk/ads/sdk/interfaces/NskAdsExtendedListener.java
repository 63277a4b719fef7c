package nsk.ads.sdk.interfaces;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/** NskAdsListener with the extra callbacks for apps that drive the ads themselves (EXTERNAL_CONTROL). */
public interface NskAdsExtendedListener extends NskAdsListener {
    /** A tracker event of the ad blocks (block/creative/stub start and end, click, skip, INIT_END), on the main thread. */
    default void onTrackerEvent(TrackerEnum trackerEnum, String str) {
    }

    /** The app shows or hides its content player view (a View visibility constant). */
    default void setPlayerViewVisibility(int visibility) {
    }

    /** The first mid-roll creative is ready to play. */
    default void onFirstMediaReady() {
    }
}
