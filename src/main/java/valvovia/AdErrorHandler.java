package valvovia;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.impl.data.AdImpl;

public final class AdErrorHandler implements AdErrorCallback {
    /**
     * Computed once from the class's simple name and shared by all instances.
     */
    public static final String TAG = ReflectionFactory.instance.get(AdErrorHandler.class).simpleName();
    public final EventListener3 eventLogger;
    public final AdEventMapper eventFactory;
    public final DispatchFunction0 getAd;
    public final DispatchFunction0 onSuccess;
    public final DispatchFunction0 onDismissed;

    public AdErrorHandler(EventListener3 logger, AdEventMapper factory, DispatchFunction0 getAd, DispatchFunction0 onSuccess, DispatchFunction0 onDismissed) {
        factory.getClass();
        this.eventLogger = logger;
        this.eventFactory = factory;
        this.getAd = getAd;
        this.onSuccess = onSuccess;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onAdError(AdErrorInfo adErrorEvent) {
        adErrorEvent.getClass();
        adErrorEvent.toString();
        AppUtils2.logError(TAG, "onAdError: error = " + adErrorEvent.getError(), null);
        AdImpl ad = (AdImpl) this.getAd.invoke();
        AppUtils2.logError(TAG, "onAdError: playing ad = " + ad, null);
        AdError error = adErrorEvent.getError();
        this.eventLogger.onEvent(this.eventFactory.map(AdEventKind.Error, ad, error));
        this.onSuccess.invoke();
        this.onDismissed.invoke();
    }
}
