/*
 * Maps Yandex player callbacks to PauseRollAdManager state changes and tracking events. onStart
 * counts the spot, uses up a retry and marks playback, or resets and releases a disabled manager.
 * Pause, skip and complete go through skipAd. Resume, and an error while on the first slot, reset
 * and release the manager.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll;

import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/**
 * Player listener for PauseRoll ad playback.
 */
public final class PauseRollPlayerListener implements AdPlaybackCallback {

    public final PauseRollAdManager manager;

    public PauseRollPlayerListener(PauseRollAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClicked() {
        manager.trackSimpleEvent(TrackerEnum.ADVERT_CLICK);
    }

    @Override
    public final void onStart() {
        // firstPlaybackFinished acts as a one-shot flag. The first start after it is set reports
        // block start and content end, then clears it so later starts don't repeat them.
        if (manager.firstPlaybackFinished.get()) {
            manager.firstPlaybackFinished.set(false);
            AdsConfigurator.trackEvent(TrackerEnum.CLIENT_AD_BLOCK_START, null, null);
            AdsConfigurator.trackEvent(TrackerEnum.CONTENT_END, null, null);
        }

        if (manager.isEnabled) {
            manager.isBlockActive = true;
            manager.isFirstSlot = false;
            manager.firstLoaded = false;
            manager.spotIndex++;

            // Each start uses one retry, and another retry is scheduled only while some remain.
            // Example: 2 drops to 1 and scheduleRetry runs. From 1 it drops to 0, nothing is
            // scheduled and the next isBlockEnded fails the block.
            manager.retryCount--;
            if (manager.retryCount > 0) {
                manager.scheduleRetry();
            }

            manager.setPlaying(true);
            manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_START);
        } else {
            manager.resetAll();
            manager.releaseAll();
        }
    }

    @Override
    public final void onPause() {
        manager.skipAd();
    }

    @Override
    public final void onResume() {
        manager.resetAll();
        manager.releaseAll();
    }

    @Override
    public final void onStop() {
        manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
    }

    @Override
    public final void onSkip() {
        manager.skipAd();
    }

    @Override
    public final void onDismiss() {
        manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
    }

    @Override
    public final void onComplete() {
        manager.skipAd();
        manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_END);
    }

    @Override
    public final void onFinish() {
        manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
    }

    @Override
    public final void onError() {
        // onStart clears isFirstSlot, so only errors before a started ad tear the manager down.
        if (manager.isFirstSlot) {
            manager.resetAll();
            manager.releaseAll();
        }
    }
}
