/*
 * Receives playback callbacks from the helper player that PreRollAd.onYandexReady wires up and
 * turns them into state changes and tracking on the owning PreRollAd. Start, complete, error,
 * resume, skip, pause and prepared drive the block's retry, reset and stub logic, while dismiss,
 * stop, finish and click only send tracking events. All mutable state lives in the PreRollAd.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public final class PreRollPlayerListener implements AdPlaybackCallback {
    public final PreRollAd preRollAd;

    public PreRollPlayerListener(PreRollAd preRollAd) {
        this.preRollAd = preRollAd;
    }

    @Override
    public final void onStart() {
        PreRollAd ad = this.preRollAd;
        if (ad.isEnabled) {
            ad.isFirstSlot = false;
            ad.firstLoaded = false;
            if (--ad.retryCount > 0) {
                ad.scheduleRetry();
            }
            ad.setPlaying(true);
            ad.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_START);
        } else {
            ad.resetAll();
            ad.releaseAll();
        }
    }

    @Override
    public final void onComplete() {
        PreRollAd ad = this.preRollAd;
        // Advancing spotIndex after the reset makes the next URL from buildAdUrl carry the next
        // SPOTID.
        ad.stopAndReset();
        ad.spotIndex++;
        ad.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_END);
    }

    @Override
    public final void onError() {
        BaseAdManager ad = this.preRollAd;
        if (ad.isFirstSlot) {
            ad.resetAll();
            ad.releaseAll();
        }
    }

    @Override
    public final void onDismiss() {
        this.preRollAd.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
    }

    @Override
    public final void onResume() {
        BaseAdManager ad = this.preRollAd;
        ad.resetAll();
        ad.releaseAll();
    }

    @Override
    public final void onSkip() {
        this.preRollAd.stopAndReset();
    }

    @Override
    public final void onStop() {
        this.preRollAd.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
    }

    @Override
    public final void onFinish() {
        this.preRollAd.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
    }

    @Override
    public final void onAdClicked() {
        this.preRollAd.trackSimpleEvent(TrackerEnum.ADVERT_CLICK);
    }

    @Override
    public final void onPause() {
        this.preRollAd.stopAndReset();
    }

    @Override
    public final void onPrepared() {
        PreRollAd ad = this.preRollAd;
        if (ad.stubPlayer.started) {
            ad.detachVideo();
            ad.resumeStubAd();
        } else if (!ad.isFirstVastActive() && !ad.isSecondVastActive() && !ad.isFirstYandexActive() && !ad.isSecondYandexActive()) {
            if (ad.isFirstYandexActive() || ad.isSecondYandexActive()) {
                ad.stubPlayer.autoDuration = false;
                ad.stopAndReset();
                return;
            }
            ad.stubPlayer.autoDuration = false;
            ad.resumeStubAd();
        }
    }
}
