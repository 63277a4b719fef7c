/*
 * Runs a pause-roll ad block on top of BaseAdManager and passes its results to a
 * PauseRollController and through it to the controller's clip callback. VAST slots get a
 * MidRollEventHandler and a MidRollStateHandler attached to their AdsManager. Yandex slots get a
 * PauseRollPlayerListener that drives the shared counters and flags. Media failures and skips go
 * through onMediaFailed or skipAd into isBlockEnded, which resumes, starts Yandex playback or
 * falls back to onLoadFailed. onLoadFailed reports block end and content begin, disables the
 * controller's manager and empties the layout container.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollEventHandler;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollStateHandler;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.InstreamAdContainer;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;


public final class PauseRollAdManager extends BaseAdManager {

    /**
     * Receives loading, failure and list-ended notifications, and its clip is cast to
     * AdRollCallback for finish and mute callbacks. onNoAds, onLoadFailed and setPlaying check it
     * for null before use.
     */
    public final PauseRollController controller;

    public PauseRollAdManager(Context context, PauseRollController controller, RelativeLayout layout, AdType adType, CueManager cueManager) {
        super(context, layout, adType, cueManager);
        this.controller = controller;
    }

    @Override
    public final void onVastReady(RendererMediaClock vastInstance) {
        // Each handler is kept on the VAST instance and also registered with its owner, cast to
        // the IMA AdsManager, so that manager's ad events and errors reach this block.
        MidRollEventHandler eventHandler = new MidRollEventHandler(this, isFirstPlaying, isSecondPlaying, 1);
        vastInstance.eventHandler = eventHandler;
        ((AdsManager) vastInstance.owner).addAdEventListener(eventHandler);
        MidRollStateHandler stateHandler = new MidRollStateHandler(this, isFirstPlaying, 1);
        vastInstance.stateHandler = stateHandler;
        ((AdsManager) vastInstance.owner).addAdErrorListener(stateHandler);
    }

    @Override
    public final void onYandexReady(YandexAdsHelper instance) {
        AdPlaybackCallback adListener = new PauseRollPlayerListener(this);
        instance.target.callback = adListener;
        // isBlockEnded only continues while isPaused is true, so a Yandex slot being ready is what
        // lets the block move past its first check.
        isPaused = true;
    }

    @Override
    public final void onFinished() {
        ((AdRollCallback) controller.clip).onAdFinished();
        // Only one slot is counted per finish. The first slot increments blockCount and reports
        // its current ad with true, and the second increments extraCount with false. With neither
        // flag set, only the clip callback runs.
        if (isFirstPlaying) {
            blockCount++;
            MonitoringParams monitoringParams = createMonitoringParams(
                    ((AdsManager) vastFirst.owner).getCurrentAd(),
                    true
            );
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else if (isSecondPlaying) {
            extraCount++;
            MonitoringParams monitoringParams = createMonitoringParams(
                    ((AdsManager) vastSecond.owner).getCurrentAd(),
                    false
            );
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        }

    }

    @Override
    public final boolean isBlockEnded() {
        // The checks run in this order: not paused or no retries left fails the block; a pending
        // switch resumes the current slot; a loaded first slot starts Yandex playback; anything
        // else fails. True means playback goes on. Example: isPaused true, retryCount 1,
        // isSwitching false and firstLoaded true start Yandex playback and return true.
        if (!isPaused || retryCount <= 0) {
            onLoadFailed();
            return false;
        }

        if (isSwitching) {
            resumePlayback(isFirstPlaying, isSecondPlaying);
            return true;
        }

        if (firstLoaded) {
            startYandexPlayback(firstIsYandex, secondIsYandex);
            return true;
        }

        onLoadFailed();
        return false;
    }

    @Override
    public final void onError(String errorMsg) {
        onMediaFailed();
    }

    @Override
    public final void onVideoStarted(String adBlockID, double duration) {
        // The block id becomes the VAST key and the first creative's media URL while the first
        // slot plays, or the Yandex key and the second creative's URL while the second plays.
        // duration is not used.
        if (isFirstPlaying) {
            vastBlockKey = adBlockID;
            firstCreative.setMediaUrl(adBlockID);
        } else if (isSecondPlaying) {
            yandexBlockKey = adBlockID;
            secondCreative.setMediaUrl(adBlockID);
        }
    }

    @Override
    public final void onNoAds(AdType adType) {
        if (controller != null) {
            controller.adBlockFailure(adType);
        }
    }

    @Override
    public final void onLoadFailed() {
        if (controller != null) {
            // Block end is tracked before content begin, both under the current session id, and
            // only when a controller exists.
            AdsConfigurator.trackAdBlockEvent(TrackerEnum.CLIENT_AD_BLOCK_END, getSessionId());
            AdsConfigurator.trackAdBlockEvent(TrackerEnum.CONTENT_BEGIN, getSessionId());

            if (controller.adManager != null) {
                // Loading is cleared before the release, and the manager stays disabled
                // afterwards. A later PauseRollPlayerListener.onStart on that manager then resets
                // and releases it instead of playing.
                controller.adManager.isLoadingAd = false;
                controller.adManager.releaseAll();
                controller.adManager.isEnabled = false;
            }
            AdRollCallback adEventListener = (AdRollCallback) controller.clip;
            if (adEventListener != null) {
                // controller.ready is always the inverse of the last value passed to
                // onLoadingChanged.
                adEventListener.onMuteChanged(controller.ready);
            }
        }

        // The container field is read once into a local, and views are removed only when it is
        // set, after clearContainers.
        ViewGroup container = this.container;
        if (container != null) {
            clearContainers();
            container.removeAllViews();
        }
    }

    @Override
    public final void onAdsExhausted() {
        controller.adListEnded(adType);
    }

    @Override
    public final String buildAdUrl(DataAds.Ad ad) {
        // The request counter is read here, not incremented.
        int requestId = requestCounter.get();
        VastUrlData urlData = new VastUrlData(adType, requestId);

        // Keys are regex-escaped {{NAME}} tokens. UPID and AVAIL_NUM are replaced with empty text,
        // and PST, DURATION and DUR with "0". A null session id, ad type string, contentCategory
        // or contentTheme makes requireNonNull throw NullPointerException before any URL is built.
        Map.Entry<String, String>[] entries = new Map.Entry[]{
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{UPID\\}\\}", ""),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{AVAIL_NUM\\}\\}", ""),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{SELLER_ID\\}\\}", String.valueOf(ad.getSellerId())),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{ADBLOCKUID\\}\\}", Objects.requireNonNull(getSessionId())),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOTID\\}\\}", String.valueOf(spotIndex)),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOT_TYPE\\}\\}", Objects.requireNonNull(adType.getAdType())),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTCAT\\}\\}", Objects.requireNonNull(AdsConfigurator.contentCategory)),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTTHEME\\}\\}", Objects.requireNonNull(AdsConfigurator.contentTheme)),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(ad.getVastId())),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{PST\\}\\}", "0"),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{DURATION\\}\\}", "0"),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{DUR\\}\\}", "0")
        };

        // Collect placeholders, refusing duplicate keys
        HashMap<String, String> params = new HashMap<>(12);
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            // put returns the previous value, so a non-null result means the key was already
            // present. The twelve keys above are distinct, so this does not throw for them.
            if (params.put(key, entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        // The map is wrapped read-only before VastUrlData receives it, and dataAds.getUrl returns
        // the finished URL from that data.
        urlData.setParamsForPlaceholder(Collections.unmodifiableMap(params));
        return this.dataAds.getUrl(urlData);
    }

    @Override
    public final void setPlaying(boolean isPlaying) {
        if (controller != null) {
            // The controller sets visible to this value and ready to its inverse, then forwards it
            // to its clip.
            controller.onLoadingChanged(isPlaying);
        }
    }

    public final void onMediaFailed() {
        // Only the active VAST slot is disabled, and the first slot takes precedence. Playback is
        // then reported stopped, and isBlockEnded picks the next step only while a block is
        // active. onError comes here and ignores its message.
        if (isFirstVastActive()) {
            if (vastFirst != null) {
                vastFirst.enabled = false;
            }
        } else if (isSecondVastActive()) {
            if (vastSecond != null) {
                vastSecond.enabled = false;
            }
        }

        setPlaying(false);

        if (isBlockActive) {
            isBlockEnded();
        }
    }

    public final void skipAd() {
        // With retries left, the active slot is disabled and the block is re-evaluated. Without
        // retries, playback is reported as stopped and then the block fails.
        if (retryCount > 0) {
            // The first Yandex slot is checked before the second, so at most one slot is disabled
            // per skip.
            if (isFirstYandexActive()) {
                if (yandexFirst != null) {
                    yandexFirst.isEnabled = false;
                }
            } else if (isSecondYandexActive()) {
                if (yandexSecond != null) {
                    yandexSecond.isEnabled = false;
                }
            }
            setPlaying(false);
            isBlockEnded();
        } else {
            setPlaying(false);
            onLoadFailed();
        }
    }
}
