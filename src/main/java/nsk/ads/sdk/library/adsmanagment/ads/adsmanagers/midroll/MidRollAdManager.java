/*
 * Bridges a mid-roll controller and the callback held in clip, forwarding ad events and tagging
 * some as MID_ROLL. scheduleAdBreak sets pending, then either dispatches at once or registers for
 * the EPG download. The first EPG result, failure or finish calls postAction, which posts a
 * DispatchRunnable on the main thread to tell the controller whether the break starts immediately.
 * startAdBlock tracks the block start and arms a timeout. stopAdBlock ends the block, resets the
 * controller and cancels that timeout. The visible flag ties these together: it gates loading
 * callbacks and whether stopAdBlock does anything.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseRenderer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DurationDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.EpgListener;

/**
 * Relays mid-roll ad events to clip as an AdRollCallback, and holds a scheduled break until the
 * EPG download returns data, fails or finishes.
 */
public final class MidRollAdManager
        extends BaseRenderer
        implements EpgListener,
        AdRollCallback {
    /**
     * Receives the break dispatch and supplies the block timing; startAdBlock and postAction's
     * runnable use it without a null check, so it must be set before they run.
     */
    public MidrollAdManager controller;
    public CueScheduler     manifest;
    /**
     * True from scheduleAdBreak until the first postAction, which clears it so a break is
     * dispatched only once.
     */
    public boolean          pending;
    /**
     * A main-looper handler created on first use by startAdBlock, used only for the block timeout.
     */
    public Handler          handler;
    /**
     * Created once and reused, so removeCallbacks in stopAdBlock cancels the same instance that
     * startAdBlock posted.
     */
    public Runnable         timeoutTask;
    /** Set by AdBreakStartTask when the scheduled break has started, so it starts once. */
    public boolean          adBreakStarted;
    /** False while the running ad is left for its click-through (MidRollEventHandler). */
    public boolean          isAdActive = true;

    @Override
    public final void adBlockFailure(AdType adType) {
        ((AdRollCallback) clip).adBlockFailure(adType);
    }

    /**
     * The incoming type is ignored, and clip always receives MID_ROLL.
     */
    @Override
    public final void adListEnded(AdType adType) {
        ((AdRollCallback) clip).adListEnded(AdType.MID_ROLL);
    }

    @Override
    public final void onAdClicked() {
        AdRollCallback adEventListener2 = (AdRollCallback) clip;
        AdType adType = AdType.MID_ROLL;
        adEventListener2.onAdClicked();
    }

    @Override
    public final void onAdResumed2() {
        AdRollCallback adEventListener2 = (AdRollCallback) clip;
        AdType adType = AdType.MID_ROLL;
        adEventListener2.onAdResumed2();
    }

    @Override
    public final void onAdStarted(AdType adType) {
        ((AdRollCallback) clip).onAdStarted(AdType.MID_ROLL);
    }

    /**
     * Any EPG result, even null data, releases the pending break with flag false, so the break
     * does not start at once.
     */
    @Override
    public final void onEpgReceived(EpgData epgData) {
        System.currentTimeMillis();
        Objects.toString(epgData);
        postAction(false);
    }

    /**
     * A failed download still releases the break, so it does not wait on an EPG result that will
     * not come.
     */
    @Override
    public final void onFailure() {
        postAction(false);
    }

    /**
     * Loading changes reach clip only while a block is visible, and only if clip is set.
     */
    @Override
    public final void onLoadingChanged(boolean z) {
        if (visible) {
            AdRollCallback adEventListener2 = (AdRollCallback) clip;
            if (adEventListener2 != null) {
                adEventListener2.onLoadingChanged(z);
            }
        }
    }

    @Override
    public final void onFinished() {
        postAction(false);
    }

    @Override
    public final void onScheduledAdBreakEnd() {
        AdRollCallback adEventListener2 = (AdRollCallback) clip;
        if (adEventListener2 != null) {
            adEventListener2.onScheduledAdBreakEnd();
        }
    }

    @Override
    public final void onScheduledAdBreakStart(long j, long j2) {
        AdRollCallback adEventListener2 = (AdRollCallback) clip;
        if (adEventListener2 != null) {
            adEventListener2.onScheduledAdBreakStart(j, j2);
        }
    }

    /**
     * Runs at most once per scheduleAdBreak, because pending is cleared first and later EPG
     * callbacks find it false. The runnable is rebuilt with the current flag and kept in clipPath.
     */
    public final void postAction(boolean z) {
        if (pending) {
            pending = false;
            // The dispatch handler is kept in the inherited bounds field and is created on the
            // main looper on first use.
            Handler handler2 = (Handler) bounds;
            if (handler2 == null) {
                handler2 = new Handler(Looper.getMainLooper());
                bounds = handler2;
            }
            Runnable runnable = new DispatchRunnable(
                    this,
                    z,
                    0);
            clipPath = runnable;
            handler2.post(runnable);
            EpgDownloader epgDownloader = AdsConfigurator.epgDownloader;
            // The listener is cleared only if it is still this manager, so a listener set
            // elsewhere afterwards is left in place.
            if (epgDownloader.listener == this) {
                epgDownloader.listener = null;
            }
        }
    }

    /**
     * For example, a time of 5000 dispatches at once with flag true, while 12000 registers for the
     * EPG download and the break waits for its result.
     */
    public final void scheduleAdBreak(long time) {
        // Breaks within 7 seconds are dispatched at once; later ones wait for the EPG download.
        boolean adHook = time <= 7000;
        // This must be set before postAction, which does nothing while pending is false.
        pending = true;
        if (adHook) {
            postAction(true);
            return;
        }
        EpgDownloader epgDownloader = AdsConfigurator.epgDownloader;
        // The listener is registered before the request, so the download's callback finds this
        // manager.
        epgDownloader.listener = this;
        AdsConfigurator.requestEpg();
    }

    /**
     * Builds a blocks/dur request under the service base URL with stream_id, bundle_id, upid (str)
     * and avail_num (i), and points the duration downloader at this manager before starting the
     * download.
     */
    public final void sendBlockDuration(int i, String str) {
        DurationDownloader durationDownloader = AdsConfigurator.durationDownloader;
        durationDownloader.midrollManager = this;
        if (durationDownloader != null) {
            System.currentTimeMillis();
            BaseDownloader baseDownloader = AdsConfigurator.durationDownloader;
            String str2 = AdsConfigurator.streamId;
            String str3 = AdsConfigurator.bundleId;
            String valueOf = String.valueOf(i);
            baseDownloader.startDownload(Uri.parse(AdsConfigurator.serviceUrl("blocks/dur")).buildUpon()
                                                  .appendQueryParameter("stream_id", str2)
                                                  .appendQueryParameter("bundle_id", str3)
                                                  .appendQueryParameter("upid", str)
                                                  .appendQueryParameter("avail_num", valueOf)
                                                  .build()
                                                  .toString());
        }
    }

    public final void startAdBlock() {
        MidrollAdManager midrollAdManager = controller;
        // The controller's content position becomes the timeout delay; if it is zero or negative,
        // nothing is tracked or armed.
        long j = midrollAdManager.contentPositionMs;
        if (j > 0) {
            ExtendedEventParams eventParams = midrollAdManager.getEventParams(true);
            AdsConfigurator.track(TrackerEnum.CLIENT_AD_BLOCK_START, eventParams, null);
            System.currentTimeMillis();
            // While a block is already visible, only the start event is tracked again and no
            // second timeout is armed.
            if (!visible) {
                MidrollAdManager midrollAdManager2 = controller;
                midrollAdManager2.getClass();
                midrollAdManager2.adStartTimeMs = System.currentTimeMillis();
                controller.isEnabled = true;
                Handler handler2 = handler;
                if (handler2 == null) {
                    handler2 = new Handler(Looper.getMainLooper());
                    handler = handler2;
                }
                Runnable aVar = timeoutTask;
                if (aVar == null) {
                    // When the block time is over, the block ends.
                    aVar = this::stopAdBlock;
                    timeoutTask = aVar;
                }
                // For example, a contentPositionMs of 30000 makes stopAdBlock run 30 seconds
                // later.
                handler2.postDelayed(aVar, j);
                // visible is set only when the controller reports isBlockEnded, and stopAdBlock
                // acts only while visible is true.
                if (controller.isBlockEnded()) {
                    visible = true;
                }
            }
        }
    }

    /**
     * Acts only while a block is visible, so repeated calls after the first return without effect.
     */
    public final void stopAdBlock() {
        boolean z = visible;
        if (z) {
            MidrollAdManager midrollAdManager = controller;
            boolean z2 = midrollAdManager.adBlockStarted;
            if (z || z2 || !midrollAdManager.isBlockActive) {
                // stubPending is cleared before tracking, so the stub end is reported once.
                if (midrollAdManager.stubPending) {
                    midrollAdManager.stubPending = false;
                    StubManager stubManager = midrollAdManager.stubPlayer;
                    ExtendedEventParams buildEventParams = midrollAdManager.buildEventParams(
                            stubManager.stubId,
                            stubManager.stubUrl);
                    AdsConfigurator.track(TrackerEnum.CLIENT_STUB_END, buildEventParams, null);
                }
                // visible is cleared before resetAll, so a later call finds no visible block and
                // returns.
                visible = false;
                BaseAdManager baseAdManager = controller;
                if (baseAdManager != null) {
                    baseAdManager.resetAll();
                }
                Handler handler2 = handler;
                if (handler2 != null) {
                    Runnable aVar = timeoutTask;
                    if (aVar != null) {
                        // Removing the posted timeout keeps it from firing after the block has
                        // already been stopped.
                        handler2.removeCallbacks(aVar);
                    }
                }
            }
        }
    }

    /** A scheduled break ran past its time (AdBreakEndTask): the running block ends. */
    public final void onAdBreakTimeout() {
        stopAdBlock();
    }

    /**
     * ready is computed before stopAdBlock clears visible; for example, z false with a visible
     * block gives ready true, and the block is then stopped.
     */
    public final void updateBlocking(boolean z) {
        ready = z || visible;
        if (visible) {
            stopAdBlock();
        }
    }

    public MidRollAdManager() {
        super(0);
    }
}
