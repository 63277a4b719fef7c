package nsk.ads.sdk.library.configurator.enums;

/**
 * Mode of the configuration ("mode" of the config JSON, upper-cased). In EXTERNAL_CONTROL the
 * player itself asks for mid-rolls (forceShowMidroll, instantShowMidroll) and no refresh timer runs.
 */
public enum SdkMode {
    DEFAULT,
    EXTERNAL_CONTROL
}
