package nsk.ads.sdk.libsettings.globalparams;

/** Optional Everest parameters of NskAds.Builder; the SDK only hands them to its configurator. */
public final class EverestParams {
}
