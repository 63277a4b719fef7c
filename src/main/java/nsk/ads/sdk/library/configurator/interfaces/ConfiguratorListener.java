package nsk.ads.sdk.library.configurator.interfaces;

/** Told by AdsConfigurator when the configuration of a stream is ready (ads, stubs and tracker loaded) or failed. */
public interface ConfiguratorListener {
    void onConfigurationDone();

    void onConfigurationError(String error);
}
