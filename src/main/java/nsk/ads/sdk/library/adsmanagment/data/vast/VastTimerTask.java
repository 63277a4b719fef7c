package nsk.ads.sdk.library.adsmanagment.data.vast;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.TimerTask;

import nsk.ads.sdk.library.configurator.AdsConfigurator;

/**
 * One TimerTask class for two jobs, chosen by kind: 0 the ad progress tick of a VastAdView, 1 the
 * configuration refresh of an AdsConfigurator. target must have the type that kind expects, or the
 * cast throws ClassCastException. (Two more kinds that R8 had merged in, a websocket keep-alive and
 * a socket watchdog, were never scheduled by the SDK and are left out.)
 */
public final class VastTimerTask extends TimerTask {
    public final int kind;
    public final Object target;

    public VastTimerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // kind 0 is the 250 ms progress tick for a VastAdView and runs on the Timer thread.
            case 0: {
                VastAdView vastView = (VastAdView) this.target;

                if (vastView.videoAdPlayer != null) {
                    // Every listener is an IMA VideoAdPlayerCallback, which is what addCallback stores.
                    for (VideoAdPlayer.VideoAdPlayerCallback it : new ArrayList<>((ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) vastView.playerListeners)) {
                        AdMediaInfo adInfo = vastView.adInfo;
                        VastVideoAdPlayer videoAdPlayer = vastView.videoAdPlayer;

                        VideoProgressUpdate progress = VideoProgressUpdate.VIDEO_TIME_NOT_READY;

                        VastAdView vastAdView = videoAdPlayer.vastView;

                        // Real progress is sent only after playback started and while the duration
                        // is above 0. Otherwise VIDEO_TIME_NOT_READY is sent. The catch matters because an
                        // uncaught exception would end the Timer thread and all later ticks.
                        if (vastAdView.player != null && vastAdView.paused && vastAdView.player.getDuration() > 0) {
                            try {
                                progress = (new VideoProgressUpdate(vastAdView.player.getCurrentPosition(), vastAdView.player.getDuration()));
                            } catch (IllegalStateException e) {
                                // keep the empty progress
                            }
                        }
                        it.onAdProgress(adInfo, progress);
                    }
                }
                return;
            }

            // kind 1 clears the three config flags first, then calls loadConfig when no config
            // JSON is held and re-parses configData otherwise.
            case 1:
                ((AdsConfigurator) this.target).configRequested = false;
                ((AdsConfigurator) this.target).configReceived = false;
                ((AdsConfigurator) this.target).configApplied = false;

                if (AdsConfigurator.configJson == null || AdsConfigurator.configJson.isEmpty()) {
                    ((AdsConfigurator) this.target).loadConfig();
                } else {
                    ((AdsConfigurator) this.target).parseConfig(AdsConfigurator.configData);
                }

                return;
            default:
                return;
        }

    }
}
