/*
 * Handles pause-roll ad events for an AdsPlaybackController: it forwards list end and block
 * failure to the app, marks content paused when an ad starts, and brackets each block with
 * onLoadingChanged and onMuteChanged. The block guard is the controller's midrollActive flag, so
 * start and end notifications fire once per block, and the end stamps NskAds with the pause-roll
 * finish time. onAdFinished is reported to the app as onPauseRollBlockReadyToPlay. As in the other
 * roll callbacks, the app is reached by casting playerListener to AdsLogSink.
 */
package nsk.ads.sdk.library.adsmanagment;

import android.view.View;
import nsk.ads.sdk.AdsLogSink;
import nsk.ads.sdk.NskAds;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.configurator.enums.AdType;

public final class PauseRollCallback implements AdRollCallback {
    /**
     * Controller whose flags and sub-controllers this callback reads and writes.
     */
    public final AdsPlaybackController manager;

    public PauseRollCallback(AdsPlaybackController adsPlaybackController) {
        this.manager = adsPlaybackController;
    }

    @Override
    public final void adListEnded(AdType adType) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).adListEnded(adType);
            }
        }
    }

    @Override
    public final void adBlockFailure(AdType adType) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).adBlockFailure(adType);
            }
        }
    }

    public final void notifyBlockPlaying(boolean playing) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            // Only the end of a block stamps the finish time, and it is set before the app hears
            // onPauseRollBlockPlaying(false).
            if (!playing) {
                NskAds.setTimeLastPauserollBlockFinish(nskAds, System.currentTimeMillis());
            }
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onPauseRollBlockPlaying(playing);
            }
        }
    }

    @Override
    public final void onAdStarted(AdType adType) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // contentPausedFlag is set whether or not a playerListener exists; no content-playing
        // change is signalled here.
        adsPlaybackController.contentPausedFlag = true;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdsClicked(adType);
            }
        }
    }

    @Override
    public final void onAdFinished() {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onPauseRollBlockReadyToPlay();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // midrollActive is the pause-roll block guard; unlike the mid-roll callback,
        // onAdsPlaying(true) is sent on the first call whether isLoading is true or false.
        if (!adsPlaybackController.midrollActive) {
            adsPlaybackController.midrollActive = true;
            notifyBlockPlaying(true);
            PlayerListener playerListener = adsPlaybackController.playerListener;
            if (playerListener != null) {
                AdType adType = AdType.PAUSE_ROLL;
                ((AdsLogSink) playerListener).onAdsPlaying2(true, adType);
            }
        }
        // pauserollStarted records that the ad view has taken over; onMuteChanged clears it
        // together with pauserollEnabled.
        if (isLoading) {
            adsPlaybackController.notifyPlayerViewVisibility(View.INVISIBLE);
            adsPlaybackController.pauserollStarted = true;
        }
    }

    @Override
    public final void onMuteChanged(boolean completed) {
        AdsPlaybackController adsPlaybackController = this.manager;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.PAUSE_ROLL;
            ((AdsLogSink) playerListener).onAdsPlaying2(false, adType);
        }
        // Both pause-roll flags are cleared even when no start was seen, so the next block starts
        // fresh.
        adsPlaybackController.pauserollStarted = false;
        adsPlaybackController.pauserollEnabled = false;
        adsPlaybackController.notifyPlayerViewVisibility(View.VISIBLE);
        if (completed) {
            PauseRollAdManager pauseRollAdManager = adsPlaybackController.pauserollController.adManager;
        }
        // The false notification and the finish-time stamp happen only if a start was reported.
        if (adsPlaybackController.midrollActive) {
            adsPlaybackController.midrollActive = false;
            notifyBlockPlaying(false);
        }
        adsPlaybackController.midrollController.getClass();
    }
}
