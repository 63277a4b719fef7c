package nsk.ads.sdk.library.configurator.enums;

/** Platform reported to the ad (VAST) servers; set together with PlatformType. */
public enum DaPlatformType {
    DA_ANDROID,
    DA_ANDROID_TV
}
