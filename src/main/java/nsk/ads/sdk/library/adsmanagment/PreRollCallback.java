/*
 * Handles pre-roll ad events for an AdsPlaybackController and passes them to the app through the
 * playerListener cast to AdsLogSink. Two guards keep notifications to one per block:
 * prerollStarted gates the onAdsPlaying(true) sent from onAdSkipped, and contentPaused gates the
 * block start and end sent from onLoadingChanged and onMuteChanged. The end of a block stamps the
 * pre-roll finish time on NskAds, and onMuteChanged resets both guards and shows the content view
 * again.
 */
package nsk.ads.sdk.library.adsmanagment;

import android.view.View;
import java.util.Objects;

import nsk.ads.sdk.AdsLogSink;
import nsk.ads.sdk.NskAds;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.configurator.enums.AdType;

public final class PreRollCallback implements AdRollCallback {
    /**
     * Controller whose flags and sub-controllers this callback reads and writes.
     */
    public final AdsPlaybackController manager;

    public PreRollCallback(AdsPlaybackController adsPlaybackController) {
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

    @Override
    public final void onAdSkipped(AdType adType) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // prerollStarted lets onAdsPlaying(true) go out once per block, always with PRE_ROLL
        // whatever adType was passed in; onMuteChanged clears it.
        if (!adsPlaybackController.prerollStarted) {
            Objects.toString(adType);
            adsPlaybackController.prerollStarted = true;
            PlayerListener playerListener = adsPlaybackController.playerListener;
            if (playerListener != null) {
                AdType adType2 = AdType.PRE_ROLL;
                ((AdsLogSink) playerListener).onAdsPlaying2(true, adType2);
            }
        }
    }

    public final void notifyBlockPlaying(boolean playing) {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            // Only the end of a block stamps the finish time, set before the app hears
            // onPreRollBlockPlaying(false).
            if (!playing) {
                NskAds.setTimeLastPrerollBlockFinish(nskAds, System.currentTimeMillis());
            }
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onPreRollBlockPlaying(playing);
            }
        }
    }

    @Override
    public final void onAdStarted(AdType adType) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // As in the mid-roll callback, the flag is set before the app is notified, and
        // onContentPlayingChanged(true) follows.
        adsPlaybackController.contentPausedFlag = true;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdsClicked(adType);
            }
        }
        adsPlaybackController.onContentPlayingChanged(true);
    }

    @Override
    public final void onAdClicked() {
        PlayerListener playerListener = this.manager.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.PRE_ROLL;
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
            AdType adType = AdType.PRE_ROLL;
            NskAds nskAds = ((AdsLogSink) playerListener).ads;
            if (NskAds.getNskAdsListener(nskAds) != null) {
                NskAds.getNskAdsListener(nskAds).onAdPaused(adType);
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        AdsPlaybackController adsPlaybackController = this.manager;
        // contentPaused is the pre-roll block guard; onAdsPlaying(true) is not sent here but from
        // onAdSkipped.
        if (!adsPlaybackController.contentPaused) {
            adsPlaybackController.contentPaused = true;
            notifyBlockPlaying(true);
        }
        // The content view is hidden on every call with true, outside the once-per-block guard.
        if (isLoading) {
            adsPlaybackController.notifyPlayerViewVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onMuteChanged(boolean completed) {
        AdsPlaybackController adsPlaybackController = this.manager;
        PlayerListener playerListener = adsPlaybackController.playerListener;
        if (playerListener != null) {
            AdType adType = AdType.PRE_ROLL;
            ((AdsLogSink) playerListener).onAdsPlaying2(false, adType);
        }
        // Both pre-roll flags are cleared even when no start was seen, so the next block can again
        // report onAdsPlaying(true).
        adsPlaybackController.prerollStarted = false;
        adsPlaybackController.prerollEnabled = false;
        adsPlaybackController.notifyPlayerViewVisibility(View.VISIBLE);
        if (completed) {
            PreRollAd preRollAd = adsPlaybackController.prerollController.preRollAd;
        }
        // The false notification and the finish-time stamp happen only if onLoadingChanged
        // reported a start.
        if (adsPlaybackController.contentPaused) {
            adsPlaybackController.contentPaused = false;
            notifyBlockPlaying(false);
        }
        adsPlaybackController.midrollController.getClass();
    }
}
