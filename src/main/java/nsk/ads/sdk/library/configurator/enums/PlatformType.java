package nsk.ads.sdk.library.configurator.enums;

/** Platform reported in the tracker links; set by NskAds.initializationsAdsLogic from the UI mode. */
public enum PlatformType {
    ANDROID,
    ANDROID_TV
}
