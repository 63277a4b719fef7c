/*
 * Coordinates the SDK's ad players with the host content player. Here a playing-state change of
 * true pauses whichever preroll or midroll creative is active, and false resumes it. When neither
 * applies, the same calls drive content tracking and a 30-second main-looper timer. The public
 * fields carry state from one call to the next; a pause recorded in prerollResumeRequested or
 * midrollResumeRequested is what lets the next opposite call resume that same ad. onAdBlockStart
 * opens a preroll block with an optional four-second stub, and notifyPlayerViewVisibility forwards
 * view visibility to an extended host listener.
 */
package nsk.ads.sdk.library.adsmanagment;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.zenrorio.tricoloronline.mobile.R;

import nsk.ads.sdk.AdsLogSink;
import nsk.ads.sdk.NskAds;
import nsk.ads.sdk.interfaces.NskAdsExtendedListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollController;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAdListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.VastAdContainer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.ManifestListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.SdkMode;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;

public final class AdsPlaybackController {

    public boolean adsEnabled;
    public ManifestListener adEventListener;
    public PlayerListener playerListener;

    public RelativeLayout adContainer;
    /** Set while the first mid-roll creative is awaited; MidRollCallback clears it and sets firstMediaReady once. */
    public boolean firstMediaPending;
    public boolean firstMediaReady;

    /**
     * Main-looper handler for the content timeout. It is set to null when the timeout is cancelled
     * or fires, and scheduleTimeout builds a new one.
     */
    public Handler handler;
    /**
     * Together with prerollResumePending, this drops a repeated isPlaying=true call. The first
     * such call with this flag set arms prerollResumePending, and a second one returns early.
     */
    public boolean contentPausedFlag;

    public boolean prerollResumePending;
    /**
     * Set when onContentPlayingChanged(true) pauses a preroll or midroll ad. The next false call
     * checks the preroll flag first, then the midroll flag, and clears the one it acts on.
     */
    public boolean prerollResumeRequested;
    public boolean midrollResumeRequested;
    // midrollStartTime records when the current midroll ad started playing,
    // midrollDuration is its total duration in ms. Both are used to compute the
    // remaining break time when content playback stops again.
    public long midrollStartTime;
    public long midrollDuration;

    public boolean adsReady;
    public boolean adsLoaded;
    /**
     * Keeps CONTENT_END to one event per pause. The plain resume path clears it so the next pause
     * can send it again.
     */
    public boolean contentEndSent;
    /**
     * A single timeout task is reused across scheduleTimeout calls, so removeCallbacks always
     * finds the one that was posted.
     */
    public Runnable pendingRunnable;

    public boolean contentPaused;

    /**
     * The Enabled flags pick which ad kind onContentPlayingChanged acts on, and the Started flags
     * tell whether its creative is playing. onAdBlockStart sets prerollEnabled itself.
     */
    public boolean prerollEnabled;
    public boolean prerollStarted;
    public boolean pauserollEnabled;
    public boolean pauserollStarted;
    public boolean midrollEnabled;
    public boolean midrollActive;

    /**
     * onAdBlockStart opens a new preroll block only when this is set and neither preroll nor
     * pause-roll is enabled.
     */
    public boolean adBlockPending;

    public PreRollAdListener prerollController;
    public PauseRollController pauserollController;
    public MidRollAdManager midrollController;

    public VastAdContainer adsBase;

    /**
     * Posts the 30000 ms timeout on the main looper, creating the handler and the task lazily. It
     * does not remove an earlier post, so a caller that may already have one queued cancels it
     * first, as the plain resume path below does.
     */
    public final void scheduleTimeout() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (pendingRunnable == null) {
            // What the timeout did was lost with the R8 lambda that held it (com.appsflyer.a kind 1);
            // it only marks that 30 s of content passed without a pause.
            pendingRunnable = () -> handler = null;
        }
        handler.postDelayed(pendingRunnable, (long) 30000);
    }

    /**
     * Reacts to a playing-state change of the content. On true, the running preroll (or else
     * midroll) is paused and a resume flag is recorded; otherwise content-end tracking runs and
     * started preroll or pause-roll creatives are paused. On false, the recorded flag chooses
     * which ad to resume; with none recorded, content tracking and the timer restart.
     */
    public final void onContentPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // A second true call while contentPausedFlag is set returns here, so the pause work
            // runs once until a false call clears both flags.
            if (contentPausedFlag && prerollResumePending) {
                return;
            }
            if (contentPausedFlag) {
                prerollResumePending = true;
            }
            if (prerollEnabled && prerollStarted) {
                // Pause the running preroll ad.
                prerollResumeRequested = true;
                PreRollAd preRollAd = prerollController.preRollAd;
                if (preRollAd != null) {
                    preRollAd.wasPaused = true;
                    // Only one player is paused. The checks run first VAST, second VAST, then the
                    // two other-provider players, then the stub, and the first active one wins.
                    if (preRollAd.isFirstVastActive()) {
                        preRollAd.vastFirst.pause();
                    } else if (preRollAd.isSecondVastActive()) {
                        preRollAd.vastSecond.pause();
                    } else if (preRollAd.isFirstYandexActive()) {
                        preRollAd.yandexFirst.pause();
                    } else if (preRollAd.isSecondYandexActive()) {
                        preRollAd.yandexSecond.pause();
                    } else if (preRollAd.stubPlayer.started) {
                        preRollAd.stubPlayer.pausePlayback();
                    }
                    // setPlaying(false) runs even when no player was found active.
                    preRollAd.setPlaying(false);
                }
            } else if (midrollEnabled) {
                // Pause the running midroll ad and remember the stub position.
                midrollResumeRequested = true;
                MidrollAdManager mc = midrollController.controller;
                if (mc != null) {
                    // monitoringOne marks the paused state; the false branch resumes this midroll
                    // only when it finds the flag set.
                    mc.monitoringOne = true;
                    if (mc.isFirstVastActive()) {
                        mc.vastFirst.pause();
                    } else if (mc.isSecondVastActive()) {
                        mc.vastSecond.pause();
                    } else if (mc.isFirstYandexActive()) {
                        mc.yandexFirst.pause();
                    } else if (mc.isSecondYandexActive()) {
                        mc.yandexSecond.pause();
                    } else if (mc.stubPlayer != null && mc.stubPlayer.started) {
                        mc.stubPlayer.pausePlayback();
                        if (midrollController.controller.stubPlayer.videoView != null
                                && midrollController.controller.stubPlayer.started) {
                            try {
                                // The stub position is saved so resumePlayback can continue from
                                // it. If reading it throws, the previously saved position stays in
                                // place.
                                midrollController.controller.stubPlayer.resumePosition = midrollController.controller.stubPlayer.videoView.getCurrentPosition();
                                midrollController.controller.stubPlayer.wasPlaying = true;
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }
                    mc.setPlaying(false);

                    // After setPlaying(false), the position is read again if the stub still
                    // reports started, overwriting the value saved just above.
                    if (midrollController.controller.stubPlayer != null && midrollController.controller.stubPlayer.started) {
                        if (midrollController.controller.stubPlayer.videoView != null
                                && midrollController.controller.stubPlayer.started) {
                            try {
                                midrollController.controller.stubPlayer.resumePosition = midrollController.controller.stubPlayer.videoView.getCurrentPosition();
                                midrollController.controller.stubPlayer.wasPlaying = true;
                            } catch (Exception ignore) {
                                ignore.getMessage();
                            }
                        }
                    }
                }
            } else {
                if (!contentEndSent) {
                    contentEndSent = true;
                    AdsConfigurator.trackEvent(TrackerEnum.CONTENT_END, null, null);
                }

                // Cancel the pending timeout.
                if (handler != null && pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                    handler = null;
                }
                // For a preroll that is enabled but not started, a pending resume is turned into
                // resumeFlag and the ad's state is reset; otherwise resumeFlag is cleared.
                if (prerollEnabled && !prerollStarted) {
                    if (prerollController.pendingResume) {
                        prerollController.resumeFlag = true;
                        prerollController.pendingResume = false;
                        if (prerollController.preRollAd != null)
                            prerollController.preRollAd.resetAll();
                    } else {
                        prerollController.resumeFlag = false;
                    }
                } else if (prerollStarted) {
                    // Preroll ad already playing — pause it.
                    BaseAdManager preRoll = prerollController.preRollAd;
                    // Standard creatives pause both VAST player slots and send pause tracking. The
                    // other category only pauses whichever of its two players is active, with no
                    // tracking call.
                    if (preRoll.adCategory == AdCategory.DEFAULT) {
                        preRoll.pausePlayers(preRoll.isFirstVastActive(),
                                preRoll.isSecondVastActive());
                        preRoll.trackPause(preRoll.isFirstVastActive(),
                                preRoll.isSecondVastActive());
                    } else if (preRoll.adCategory == AdCategory.YANDEX) {
                        boolean first = preRoll.isFirstYandexActive();
                        boolean second = preRoll.isSecondYandexActive();
                        if (first) {
                            preRoll.yandexFirst.pause();
                        } else if (second) {
                            preRoll.yandexSecond.pause();
                        }
                    }
                    // Returning here skips the pause-roll and midroll-blocking steps while a
                    // preroll is started.
                    return;
                }

                if (pauserollEnabled && !pauserollStarted) {
                    if (pauserollController.pendingResume) {
                        pauserollController.resumeFlag = true;
                        pauserollController.pendingResume = false;
                        if (pauserollController.adManager != null)
                            pauserollController.adManager.resetAll();
                    } else {
                        pauserollController.resumeFlag = false;
                    }
                    // Detach the pause-roll controller from the downloader.
                    EpgDownloader d = AdsConfigurator.downloader;
                    // The downloader's listener is cleared only if it still points at this
                    // pause-roll controller, so any other listener is left attached.
                    if (d.listener == pauserollController) d.listener = null;
                } else if (pauserollStarted) {
                    // Pause-roll ad already playing — pause it.
                    BaseAdManager pause = pauserollController.adManager;
                    if (pause.adCategory == AdCategory.DEFAULT) {
                        pause.pausePlayers(pause.isFirstVastActive(),
                                pause.isSecondVastActive());
                        pause.trackPause(pause.isFirstVastActive(),
                                pause.isSecondVastActive());
                    } else if (pause.adCategory == AdCategory.YANDEX) {
                        boolean first = pause.isFirstYandexActive();
                        boolean second = pause.isSecondYandexActive();
                        if (first) {
                            pause.yandexFirst.pause();
                        } else if (second) {
                            pause.yandexSecond.pause();
                        }
                    }
                }

                // A pending midroll is blocked while content is paused. onAdBlockStart is the
                // shown caller that passes false again.
                if (midrollController.pending) {
                    midrollController.updateBlocking(true);
                }
            }
        } else {
            // Clearing both flags re-arms the duplicate guard for the next true call.
            contentPausedFlag = false;
            prerollResumePending = false;
            if (prerollResumeRequested) {
                // Resume the paused preroll ad.
                prerollResumeRequested = false;
                PreRollAd preRollAd = prerollController.preRollAd;
                if (preRollAd != null && preRollAd.wasPaused) {
                    preRollAd.wasPaused = false;
                    // wasMuted stays true only when a VAST or other-provider player is resumed;
                    // the stub path and the no-player path set it back to false.
                    preRollAd.wasMuted = true;
                    if (preRollAd.isFirstVastActive()) {
                        preRollAd.vastFirst.resume();
                    } else if (preRollAd.isSecondVastActive()) {
                        preRollAd.vastSecond.resume();
                    } else if (preRollAd.isFirstYandexActive()) {
                        preRollAd.yandexFirst.resume();
                    } else if (preRollAd.isSecondYandexActive()) {
                        preRollAd.yandexSecond.resume();
                    } else {
                        if (preRollAd.stubPlayer != null && preRollAd.stubPlayer.started) {
                            preRollAd.stubPlayer.resumePlayback();
                            preRollAd.wasMuted = false;
                        } else {
                            preRollAd.wasMuted = false;
                        }
                    }
                }
            } else if (midrollResumeRequested) {
                midrollResumeRequested = false;
                // Reschedule the end of the midroll break for the time that is left.
                if (midrollStartTime > 0 && midrollDuration > 0) {
                    long elapsed = System.currentTimeMillis() - midrollStartTime;
                    long remaining = midrollDuration - elapsed;
                    // A break with one second or less left is not rescheduled. For instance, a
                    // duration of 30000 with 29500 elapsed gives 500, and nothing is posted.
                    if (remaining > 0 && midrollController.manifest != null
                            && remaining > 1000L) {
                        // The old schedule is released before prepareHandlers. The break end task
                        // is then posted on the scheduler's own handler.
                        midrollController.manifest.release();
                        midrollController.manifest.prepareHandlers(remaining);
                        CueScheduler scheduler = midrollController.manifest;
                        System.currentTimeMillis();
                        scheduler.workHandler.postDelayed(scheduler.breakEndTask, remaining);
                    }
                }
                if (midrollController.controller != null) {
                    MidrollAdManager mc = midrollController.controller;
                    // Resuming moves monitoringOne to monitoringTwo. monitoringTwo stays set only
                    // when one of the two VAST players is resumed and is cleared on every other
                    // path.
                    if (mc.monitoringOne) {
                        mc.monitoringOne = false;
                        mc.monitoringTwo = true;
                        if (mc.isFirstVastActive()) {
                            mc.vastFirst.resume();
                        } else if (mc.isSecondVastActive()) {
                            mc.vastSecond.resume();
                        } else if (mc.isFirstYandexActive()) {
                            mc.yandexFirst.resume();
                            mc.monitoringTwo = false;
                        } else if (mc.isSecondYandexActive()) {
                            mc.yandexSecond.resume();
                            mc.monitoringTwo = false;
                        } else if (mc.stubPlayer != null && mc.stubPlayer.started) {
                            mc.stubPlayer.resumePlayback();
                            mc.monitoringTwo = false;
                        } else {
                            mc.monitoringTwo = false;
                        }
                    }
                }
            } else {
                // No ad was paused, so this is a plain content resume. CONTENT_END may fire again
                // on the next pause, and the 30 s timer restarts from zero after the old post is
                // removed.
                contentEndSent = false;
                if (handler != null && pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                    handler = null;
                }
                scheduleTimeout();
                if (prerollStarted) {
                    // While a preroll is started, only isBlockEnded is called, and content-begin
                    // tracking is skipped.
                    prerollController.preRollAd.isBlockEnded();
                    return;
                }

                if (midrollEnabled) {
                    MidrollAdManager controller = midrollController.controller;
                    // midrollController.controller is used without a null check here, so it must
                    // exist whenever midrollEnabled is true.
                    controller.advanceAd();
                    controller.trackResume(controller.isFirstVastActive(),
                            controller.isSecondVastActive());
                    return;
                }
                if (!pauserollStarted) {
                    // CONTENT_BEGIN is reached only when no preroll is started, midroll is not
                    // enabled and no pause-roll is started.
                    AdsConfigurator.trackEvent(TrackerEnum.CONTENT_BEGIN, null, null);
                    return;
                }
                // Resume the paused pause-roll ad.
                PauseRollAdManager pause = pauserollController.adManager;
                // Standard pause-roll creatives resume both VAST slots and send resume tracking.
                // The other category resumes its active player and marks the manager as playing.
                if (pause.adCategory == AdCategory.DEFAULT) {
                    pause.resumePlayback(pause.isFirstVastActive(),
                            pause.isSecondVastActive());

                    pause.trackResume(pause.isFirstVastActive(),
                            pause.isSecondVastActive());
                } else if (pause.adCategory == AdCategory.YANDEX) {
                    boolean first = pause.isFirstYandexActive();
                    boolean second = pause.isSecondYandexActive();
                    if (first) {
                        pause.yandexFirst.resume();
                        pause.setPlaying(true);
                    } else if (second) {
                        pause.yandexSecond.resume();
                        pause.setPlaying(true);
                    }
                }
            }
        }
    }

    /**
     * Forwards the visibility only when playerListener is set, the SDK runs in EXTERNAL_CONTROL
     * mode and the host listener implements NskAdsExtendedListener; otherwise it does nothing.
     * playerListener is cast to AdsLogSink to reach its ads instance, so it must be one.
     */
    public final void notifyPlayerViewVisibility(int visibility) {
        if (playerListener != null) {
            if (NskAds.getSdkMode(((AdsLogSink) playerListener).ads) == SdkMode.EXTERNAL_CONTROL
                    && NskAds.getNskAdsListener(((AdsLogSink) playerListener).ads) != null
                    && NskAds.getNskAdsListener(((AdsLogSink) playerListener).ads) instanceof NskAdsExtendedListener) {
                ((NskAdsExtendedListener) NskAds.getNskAdsListener(((AdsLogSink) playerListener).ads))
                        .setPlayerViewVisibility(visibility);
            }
        }
    }

    /**
     * Starts a client-side preroll block. The stub step runs whatever the flags are, but it needs
     * prerollController.preRollAd and its stubPlayer to exist. retryCount and remainingTime reach
     * the preroll manager only when a block actually opens.
     */
    public final void onAdBlockStart(int retryCount, int remainingTime) {
        // Show the four-second stub if the stub map has an entry of that duration.
        StubManager stub = prerollController.preRollAd.stubPlayer;
        System.currentTimeMillis();
        // Math.round(4.0F) is 4, so the map is queried for 4, while loadStubs below gets the same
        // length in milliseconds, 4000.
        if (StubMap.stabMapContainsDuration(stub.stubMap, Math.round(4.0F))) {
            PreRollAd preRollAd = prerollController.preRollAd;
            System.currentTimeMillis();
            preRollAd.stubPlayer.resetState();
            preRollAd.stubPlayer.loadStubs(4000L);
            RelativeLayout layout = preRollAd.container;
            // The stub view is added only when no view with id stub_container is found in the
            // preroll container.
            if (layout.findViewById(R.id.stub_container) == null) {
                layout.addView(preRollAd.stubPlayer.videoView);
            }
            // Playback starts only if loadStubs left a stub pending.
            if (preRollAd.stubPlayer.hasPending()) {
                preRollAd.stubPlayer.playPreroll();
            }
        }
        if (adBlockPending && !prerollEnabled && !pauserollEnabled) {
            // Because the condition requires prerollEnabled to be false, setting it here keeps the
            // block from opening again until something clears it.
            prerollEnabled = true;
            // updateBlocking(false) is the counterpart of the true call made when content pauses
            // with a midroll pending.
            midrollController.updateBlocking(false);
            BaseAdManager adManager = prerollController.preRollAd;
            // The block fields are set before prepareBlock, so they are in place when it runs. The
            // start event is sent last, with params from getEventParams(true).
            adManager.isBlockActive = true;
            adManager.retryCount = retryCount;
            adManager.remainingTime = remainingTime;
            adManager.prepareBlock(false);
            ExtendedEventParams params = prerollController.preRollAd.getEventParams(true);
            AdsConfigurator.trackEvent(TrackerEnum.CLIENT_AD_BLOCK_START, params, null);
        }
    }

}
