package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseRenderer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdEventListener2;
import nsk.ads.sdk.library.configurator.enums.AdType;

/**
 * Forwards ad events to the object held in clip, cast to AdEventListener2 on every call.
 */
public final class PreRollAdListener extends BaseRenderer implements AdEventListener2 {
    public PreRollAd preRollAd;

    /**
     * This and adListEnded always report PRE_ROLL, whatever type they are given.
     */
    @Override
    public final void onAdStarted(AdType adType) {
        ((AdEventListener2) this.clip).onAdStarted(AdType.PRE_ROLL);
    }

    @Override
    public final void adBlockFailure(AdType adType) {
        AdEventListener2 listener = (AdEventListener2) this.clip;
        if (listener != null) {
            listener.adBlockFailure(adType);
        }
    }

    @Override
    public final void adListEnded(AdType adType) {
        ((AdEventListener2) this.clip).adListEnded(AdType.PRE_ROLL);
    }

    @Override
    public final void onAdSkipped(AdType adType) {
        AdEventListener2 listener = (AdEventListener2) this.clip;
        if (listener != null) {
            listener.onAdSkipped(adType);
        }
    }

    @Override
    public final void onAdResumed2() {
        AdEventListener2 listener = (AdEventListener2) this.clip;
        AdType adType = AdType.MID_ROLL;
        listener.onAdResumed2();
    }

    @Override
    public final void onAdClicked() {
        AdEventListener2 listener = (AdEventListener2) this.clip;
        AdType adType = AdType.MID_ROLL;
        listener.onAdClicked();
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        // After this call visible and ready are always opposite: z true sets visible and clears
        // ready.
        this.visible = z;
        this.ready = !z;

        AdEventListener2 listener = (AdEventListener2) this.clip;
        if (listener != null) {
            // The listener is told after both flags are set, so it sees the new state.
            listener.onLoadingChanged(z);
        }
    }

    public PreRollAdListener() {
        super(0);
    }
}
