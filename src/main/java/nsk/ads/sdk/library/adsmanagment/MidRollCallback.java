/*
 * Receives mid-roll ad events from the ad managers and turns them into controller state changes
 * and app notifications. Every notification reaches the app by casting the controller's
 * playerListener to AdsLogSink and calling the NskAds listener, and is skipped when either is
 * null. onLoadingChanged and onMuteChanged bracket a block: the first turns midrollEnabled on once
 * and records start time and content position; the second clears them, shows the player view again
 * and advances the cue queue. onAdLoaded reports first media ready once while firstMediaPending is
 * set.
 */
package nsk.ads.sdk.library.adsmanagment;

import android.view.View;
import nsk.ads.sdk.AdsLogSink;
import nsk.ads.sdk.NskAds;
import nsk.ads.sdk.interfaces.NskAdsExtendedListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.configurator.enums.AdType;

public final class MidRollCallback implements AdRollCallback {
    /**
     * Controller whose flags, sub-controllers and playerListener this callback reads and writes.
     */
    public final AdsPlaybackController manager;

    public MidRollCallback(AdsPlaybackController adsPlaybackController) {
        this.manager = adsPlaybackController;
    }

    @Override
    public final void adListEnded(AdType adType) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            // The cast requires playerListener to be an AdsLogSink; any other PlayerListener makes
            // this and every similar line below throw ClassCastException.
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

    @Override
    public final void onScheduledAdBreakStart(long startTimestamp, long durationMs) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onScheduledAdBreakStart(startTimestamp, durationMs);
            }
        }
    }

    @Override
    public final void onScheduledAdBreakEnd() {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onScheduledAdBreakEnd();
            }
        }
    }

    /**
     * Reports the block's playing state as onMidrollBlockPlaying; within this class it is called
     * only when midrollEnabled flips, so the app sees one true and one false per block.
     */
    public final void notifyBlockPlaying(boolean playing) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onMidrollBlockPlaying(playing);
            }
        }
    }

    @Override
    public final void onAdStarted(AdType adType) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // contentPausedFlag is raised before the app is notified, and
        // onContentPlayingChanged(true) runs after.
        adsPlaybackController.contentPausedFlag = true;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            AdType adType2 = AdType.MID_ROLL;
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdsClicked(adType2);
            }
        }
        adsPlaybackController.onContentPlayingChanged(true);
    }

    @Override
    public final void onAdClicked() {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.MID_ROLL;
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdResumed(adType);
            }
        }
    }

    @Override
    public final void onAdPaused2() {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.MID_ROLL;
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdPaused(adType);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        AdsPlaybackController adsPlaybackController = this.manager;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        // firstMediaPending gates this: the first load after it is set clears it and raises
        // firstMediaReady, so later loads do nothing until something sets it again.
        if (playerListener != null && adsPlaybackController.firstMediaPending) {
            adsPlaybackController.firstMediaPending = false;
            adsPlaybackController.firstMediaReady = true;
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            // Only an NskAdsExtendedListener has onFirstMediaReady; with a base listener the flags
            // still change but the app hears nothing.
            if (NskAds.getNskAdsListener(nskAds) != null && NskAds.getNskAdsListener(nskAds) instanceof NskAdsExtendedListener) {
                ((NskAdsExtendedListener) NskAds.getNskAdsListener(nskAds)).onFirstMediaReady();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // midrollEnabled makes the start notifications fire once per block even if loading changes
        // repeatedly; onMuteChanged resets it.
        if (!adsPlaybackController.midrollEnabled) {
            adsPlaybackController.midrollEnabled = true;
            notifyBlockPlaying(true);
            // Start time and content position are captured only when isLoading is true; a first
            // call with false still marks the block enabled but leaves both fields as they were.
            if (isLoading) {
                adsPlaybackController.midrollStartTime = System.currentTimeMillis();
                // midrollDuration takes the content position in milliseconds at block start; a
                // break entered 90 s into the content stores 90000.
                adsPlaybackController.midrollDuration = adsPlaybackController.midrollController.controller.contentPositionMs;
            }
            PlayerListener playerListener = adsPlaybackController.playerListener;
            if (playerListener != null && isLoading) {
                AdType adType = AdType.MID_ROLL;
                ((AdsLogSink) playerListener).onAdsPlaying2(true, adType);
            }
        }
        // Hiding the content view happens on every call with true, outside the once-per-block
        // guard.
        if (isLoading) {
            adsPlaybackController.notifyPlayerViewVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onMuteChanged(boolean completed) {
        AdsPlaybackController adsPlaybackController = this.manager;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.MID_ROLL;
            ((AdsLogSink) playerListener).onAdsPlaying2(false, adType);
        }
        // Both timing fields go back to 0 so the next block does not inherit this block's values.
        adsPlaybackController.midrollStartTime = 0L;
        adsPlaybackController.midrollDuration = 0L;
        adsPlaybackController.notifyPlayerViewVisibility(View.VISIBLE);
        if (completed) {
            adsPlaybackController.midrollController.getClass();
        }
        // The false notification is sent only if a start was reported, so an end without a start
        // emits no onMidrollBlockPlaying(false).
        if (adsPlaybackController.midrollEnabled) {
            adsPlaybackController.midrollEnabled = false;
            notifyBlockPlaying(false);
        }
        // Once the block state is reset the manifest scheduler moves on to its next cue; with no
        // scheduler set nothing advances.
        CueScheduler cueScheduler = adsPlaybackController.midrollController.manifest;
        if (cueScheduler != null) {
            cueScheduler.advanceQueue();
        }
    }
}
