/*
 * Bridges PreRollAd to the outer callback stored in clip: PreRollAd calls these methods and each
 * forwards the event. The failure, skip and loading-change methods tolerate a null clip, while
 * onAdStarted, adListEnded, onAdResumed2 and onAdClicked dereference it directly. onAdStarted and
 * adListEnded send PRE_ROLL instead of their argument.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseRenderer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.configurator.enums.AdType;

/**
 * Forwards ad events to the object held in clip, cast to AdRollCallback on every call.
 */
public final class PreRollAdListener extends BaseRenderer implements AdRollCallback {
    /**
     * The manager that PreRollAd.onLoadFailed releases and disables; it is not set in this class.
     */
    public PreRollAd preRollAd;

    @Override
    public final void onAdStarted(AdType adType) {
        ((AdRollCallback) this.clip).onAdStarted(AdType.PRE_ROLL);
    }

    @Override
    public final void adBlockFailure(AdType adType) {
        AdRollCallback listener = (AdRollCallback) this.clip;
        if (listener != null) {
            listener.adBlockFailure(adType);
        }
    }

    @Override
    public final void adListEnded(AdType adType) {
        ((AdRollCallback) this.clip).adListEnded(AdType.PRE_ROLL);
    }

    @Override
    public final void onAdSkipped(AdType adType) {
        AdRollCallback listener = (AdRollCallback) this.clip;
        if (listener != null) {
            listener.onAdSkipped(adType);
        }
    }

    @Override
    public final void onAdResumed2() {
        AdRollCallback listener = (AdRollCallback) this.clip;
        AdType adType = AdType.MID_ROLL;
        listener.onAdResumed2();
    }

    @Override
    public final void onAdClicked() {
        AdRollCallback listener = (AdRollCallback) this.clip;
        AdType adType = AdType.MID_ROLL;
        listener.onAdClicked();
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        this.visible = z;
        this.ready = !z;

        AdRollCallback listener = (AdRollCallback) this.clip;
        if (listener != null) {
            listener.onLoadingChanged(z);
        }
    }

    public PreRollAdListener() {
        super(0);
    }
}
