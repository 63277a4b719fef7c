package nsk.ads.sdk.library.adsmanagment.loader;

import android.content.Context;

import nsk.ads.sdk.library.configurator.AdsConfigurator;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Manages the initialization of the IMA SDK.
 */
public final class ImaSdkInitializer {

    public static final ImaSdkInitializer instance = new ImaSdkInitializer();
    public static ImaSdkFactory sdkFactory;
    public static ImaSdkSettings sdkSettings;
    /**
     * Set only after the SDK was initialized and both statics were stored. VastAdLoader checks
     * this flag before it reads them.
     */
    public static boolean initialized;

    /**
     * Initializes the IMA SDK if it hasn't been initialized yet.
     * This method should be called before any IMA SDK components are requested.
     *
     * @param context Context whose application context is used.
     */
    public synchronized void initialize(Context context) {
        if (initialized) {
            // Already initialized, no need to do anything
            return;
        }
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = factory.createImaSdkSettings();

        // Set language
        settings.setLanguage("ru");

        // Disable debug mode
        settings.setDebugMode(false);

        // The redirect limit is forced to zero only when the global flag is on; otherwise the SDK
        // keeps its own setting.
        if (AdsConfigurator.disableRedirects) {
            settings.setMaxRedirects(0);
        }
        // The application context is passed so the SDK does not keep a reference to an Activity.
        factory.initialize(context.getApplicationContext(), settings);

        sdkFactory = factory;
        sdkSettings = settings;
        initialized = true;
    }
}
