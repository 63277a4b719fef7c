package nsk.ads.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import nsk.ads.sdk.interfaces.NskAdsExtendedListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.common.logs.LogListener;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.ConfiguratorListener;
import nsk.ads.sdk.library.configurator.interfaces.MonitoringListener;
import nsk.ads.sdk.library.configurator.interfaces.TrackerListener;

/**
 * Bridges the SDK's internal callbacks to the listeners held by NskAds. Every forward reads the
 * listener from ads at call time and does nothing while that listener is null.
 */
public final class AdsLogSink implements ConfiguratorListener, PlayerListener, MonitoringListener, TrackerListener, LogListener {
    public final NskAds ads;

    public AdsLogSink(NskAds ads) {
        this.ads = ads;
    }

    @Override
    public final void onTrackerEvent(TrackerEnum trackerEnum, String str) {
        trackerEnum.name();
        // Tracker events reach only an NskAdsExtendedListener; a plain NskAdsListener gets none of
        // them.
        if (NskAds.getNskAdsListener(ads) == null || !(NskAds.getNskAdsListener(ads) instanceof NskAdsExtendedListener)) {
            return;
        }
        // The handler is created once, on the first event that gets this far, and is stored on ads
        // for reuse. Binding it to the main looper makes posted work run on the main thread,
        // whatever thread reported the event.
        if (NskAds.getEventDelayHandler(ads) == null) {
            NskAds.setEventDelayHandler(ads, new Handler(Looper.getMainLooper()));
        }
        // Selected tracker events are forwarded on the main thread after a short delay
        switch (trackerEnum) {
            case CLIENT_AD_BLOCK_END:
            case CLIENT_AD_BLOCK_START:
            case CLIENT_STUB_END:
            case CLIENT_STUB_START:
            case CLIENT_CREATIVE_END:
            case CLIENT_CREATIVE_START:
            case ADVERT_CLICK:
            case CLIENT_AD_BLOCK_SKIP:
            case INIT_END:
                // Each event gets its own post with the same delay, so events posted in order keep
                // that order. Any tracker value not listed above is dropped.
                NskAds.getEventDelayHandler(ads).postDelayed(() -> {
                    if (NskAds.getNskAdsListener(ads) instanceof NskAdsExtendedListener) {
                        ((NskAdsExtendedListener) NskAds.getNskAdsListener(ads)).onTrackerEvent(trackerEnum, str);
                    }
                }, 500);
                return;
            default:
                return;
        }
    }

    /**
     * The configuration is ready: the ad managers get its data, then the app hears of it.
     */
    @Override
    public final void onConfigurationDone() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.prepareDataAds();
            if (NskAds.getNskAdsListener(ads) != null) {
                NskAds.getNskAdsListener(ads).onConfigurationDone();
            }
        });
    }

    @Override
    public final void onConfigurationError(String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (NskAds.getNskAdsListener(ads) != null) {
                NskAds.getNskAdsListener(ads).onConfigurationError(error);
            }
        });
    }

    /**
     * The monitoring callbacks forward one-to-one to the matching onAd* method of the monitoring
     * listener, with the arguments unchanged.
     */
    @Override
    public final void onCreativeLoaded(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeLoaded(monitoringParams);
        }
    }

    @Override
    public final void onCreativeVastLoaded(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeVastLoaded(monitoringParams);
        }
    }

    @Override
    public final void onCreativeStart(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeStart(monitoringParams);
        }
    }

    @Override
    public final void onCreative1q(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreative1q(monitoringParams);
        }
    }

    @Override
    public final void onCreative2q(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreative2q(monitoringParams);
        }
    }

    @Override
    public final void onCreative3q(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreative3q(monitoringParams);
        }
    }

    @Override
    public final void onCreativeEnd(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeEnd(monitoringParams);
        }
    }

    @Override
    public final void onCreativeSkip(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeSkip(monitoringParams);
        }
    }

    @Override
    public final void onCreativeClick(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdCreativeClick(monitoringParams);
        }
    }

    @Override
    public final void onRequestNoWrapper(MonitoringParams monitoringParams) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdRequestNoWrapper(monitoringParams);
        }
    }

    @Override
    public final void onTrackingFailed(MonitoringParams monitoringParams, String str, int code) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdTrackingFailed(monitoringParams, str, code);
        }
    }

    /**
     * Forwarded as onAdError.
     */
    @Override
    public final void onAdError2(MonitoringParams monitoringParams, MonitoringError monitoringError) {
        if (NskAds.getNskMonitoringListener(ads) != null) {
            NskAds.getNskMonitoringListener(ads).onAdError(monitoringParams, monitoringError);
        }
    }

    /**
     * This is not an interface method. The pre-, mid- and pause-roll callbacks call it with true
     * when a block starts and false when it ends.
     */
    public final void onAdsPlaying2(boolean playing, AdType adType) {
        if (NskAds.getNskAdsListener(ads) != null) {
            Objects.toString(adType);
            NskAds.getNskAdsListener(ads).onAdsPlaying(playing, adType);
        }
    }
}
