package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseRenderer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.EpgListener;

/**
 * Forwards ad events to clip. Start and list-ended events are relabelled as PAUSE_ROLL, while
 * adBlockFailure passes its type through unchanged.
 */
public final class PauseRollController extends BaseRenderer implements AdRollCallback, EpgListener {

    public PauseRollAdManager adManager;
    public boolean pending;

    @Override
    public final void onAdStarted(AdType adType) {
        ((AdRollCallback) clip).onAdStarted(AdType.PAUSE_ROLL);
    }

    @Override
    public final void adBlockFailure(AdType adType) {
        ((AdRollCallback) clip).adBlockFailure(adType);
    }

    @Override
    public final void adListEnded(AdType adType) {
        ((AdRollCallback) clip).adListEnded(AdType.PAUSE_ROLL);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // visible and ready are always opposites.
        visible = loading;
        ready = !loading;
        AdRollCallback listener = (AdRollCallback) clip;
        if (listener != null) {
            listener.onLoadingChanged(loading);
        }
    }

    @Override
    public final void onEpgReceived(EpgData epgData) {
        System.currentTimeMillis();
        Objects.toString(epgData);
        // Receiving the EPG, finishing and failing all release the pending task in the same way.
        flushPending();
    }

    @Override
    public final void onFinished() {
        flushPending();
    }

    @Override
    public final void onFailure() {
        flushPending();
    }

    // Posts the pending task on the main thread and detaches from the EPG downloader
    public final void flushPending() {
        // pending is cleared before posting, so each pending request is flushed at most once. The
        // handler and task are created lazily and reused on later flushes.
        if (pending) {
            pending = false;
            Handler handler = (Handler) this.bounds;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                this.bounds = handler;
            }

            Runnable flushTask = (Runnable) this.clipPath;
            if (flushTask == null) {
                // The EPG is in (or failed): the armed pause-roll block starts loading its ads.
                flushTask = () -> adManager.prepareBlock(false);
                this.clipPath = flushTask;
            }

            handler.post(flushTask);
            EpgDownloader downloader = AdsConfigurator.epgDownloader;
            // The downloader is detached only if it still points at this controller, so a listener
            // registered by someone else is kept.
            if (downloader.listener == this) {
                downloader.listener = null;
            }
        }
    }

    public PauseRollController() {
        super(0);
    }
}
