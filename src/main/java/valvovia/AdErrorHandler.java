/*
 * Turns an ad-playback error into an event on a shared flow, then runs two callbacks. onAdError
 * logs the error and the ad returned by getAd, maps the Error kind, that ad and the error through
 * eventFactory, and emits the result without suspending. After the emit it runs onSuccess, then
 * onDismissed, so the flow gets the event before either callback.
 */
package valvovia;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class AdErrorHandler implements AdErrorEvent.AdErrorListener {
    public static final String TAG = Reflection.getOrCreateKotlinClass(AdErrorHandler.class).getSimpleName();
    public final MutableSharedFlow eventLogger;
    public final AdEventMapper eventFactory;
    public final Function0<?> getAd;
    public final Function0<?> onSuccess;
    public final Function0<?> onDismissed;

    public AdErrorHandler(MutableSharedFlow logger, AdEventMapper factory, Function0<?> getAd, Function0<?> onSuccess, Function0<?> onDismissed) {
        // getClass() throws NullPointerException on a null factory; the flow and the three
        // callbacks are stored without a check.
        factory.getClass();
        this.eventLogger = logger;
        this.eventFactory = factory;
        this.getAd = getAd;
        this.onSuccess = onSuccess;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        adErrorEvent.getClass();
        adErrorEvent.toString();
        Logger.logError(TAG, "onAdError: error = " + adErrorEvent.getError(), null);
        // The cast requires getAd to return an Ad or null.
        Ad ad = (Ad) this.getAd.invoke();
        Logger.logError(TAG, "onAdError: playing ad = " + ad, null);
        AdError error = adErrorEvent.getError();
        // tryEmit does not suspend, and its boolean result is ignored, so the callbacks below run
        // whether or not the flow accepted the event.
        this.eventLogger.tryEmit(this.eventFactory.map(AdEventKind.Error, ad, error));
        this.onSuccess.invoke();
        this.onDismissed.invoke();
    }
}
