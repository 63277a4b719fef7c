/*
 * Runs a pre-roll ad block over two slots, each backed by an IMA AdsManager or a helper from the
 * yandex data package, with a stub player alongside, and reports progress to PreRollAdListener and
 * through AdsConfigurator tracking. Readiness callbacks (onVastReady, onYandexReady) attach
 * handlers to a slot. onReady and onFinished detach the stub video, then either continue playback
 * through isBlockEnded and completeStubAd or give up through onLoadFailed. Flags and counters such
 * as retryCount, isSwitching, firstLoaded, the playback-finished flags and spotIndex live in
 * BaseAdManager, and both this class and PreRollPlayerListener change them. Stub callbacks build
 * their tracking params with createStubParams, and buildAdUrl fills the URL template tokens for
 * each request.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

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
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;


public final class PreRollAd extends BaseAdManager implements MidrollCallback {
    /**
     * The started flag decides, in onFinished, onAdsExhausted and
     * PreRollPlayerListener.onPrepared, whether the stub is torn down first; the field is not
     * assigned in this class, so it must be set before those callbacks run or they throw
     * NullPointerException.
     */
    public StubManager stubPlayer;
    public boolean wasMuted;
    public boolean wasPaused;

    /**
     * Most callers null-check this listener, but onAdsExhausted dereferences it directly, so it
     * must be non-null there.
     */
    public final PreRollAdListener parentListener;

    public PreRollAd(Context context, PreRollAdListener parentListener, RelativeLayout relativeLayout, AdType adType, CueManager adStatistics) {
        super(context, relativeLayout, adType, adStatistics);
        this.wasPaused = false;
        this.wasMuted = false;
        this.parentListener = parentListener;
    }

    @Override
    public final void onReady() {
        if (this.isBlockActive) {
            return;
        }

        detachVideo();

        if (isFirstVastActive() || isSecondVastActive() || isFirstYandexActive() || isSecondYandexActive()) {
            if (!isSwitching && !firstSlotFlag && !secondSlotFlag) {
                setPlaying(false);
            }

            isBlockEnded();
        } else {
            onLoadFailed();
        }
    }

    @Override
    public final void onAdStart(String str, String str2) {
        ExtendedEventParams createStubParams = createStubParams(str, str2);
        Map.Entry[] entryArr = {new AbstractMap.SimpleEntry<>("error_message", "Stub Timeout Error")};
        HashMap hashMap = new HashMap<>(1);
        Map.Entry entry = entryArr[0];

        Object key = entry.getKey();
        if (hashMap.put(key, entry.getValue()) == null) {
            createStubParams.setParamsForAppend(Collections.unmodifiableMap(hashMap));

            AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_END, createStubParams, null);
            AdsConfigurator.trackEvent(TrackerEnum.ADSERROR, createStubParams, null);
        } else {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
    }

    @Override
    public final void onVastReady(RendererMediaClock vastAd) {
        MidRollEventHandler eventHandler = new MidRollEventHandler(this, this.isFirstPlaying, this.isSecondPlaying, 2);
        vastAd.eventHandler = eventHandler;
        ((AdsManager) vastAd.owner).addAdEventListener(eventHandler);

        MidRollStateHandler stateHandler = new MidRollStateHandler(this, this.isFirstPlaying, 2);
        vastAd.stateHandler = stateHandler;
        ((AdsManager) vastAd.owner).addAdErrorListener(stateHandler);
    }

    @Override
    public final void onAdEnd(String str, String str2) {
        ExtendedEventParams createStubParams = createStubParams(str, str2);
        AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_START, createStubParams, null);
    }

    @Override
    public final void onYandexReady(YandexAdsHelper yandexAd) {
        yandexAd.target.callback = new PreRollPlayerListener(this);
        isPaused = true;
    }

    @Override
    public final void onFinished() {
        if (this.stubPlayer.started) {
            detachVideo();
            completeStubAd();
        } else if (!isFirstVastActive() && !isSecondVastActive() && !isFirstYandexActive() && !isSecondYandexActive()) {
            if (isFirstVastActive() || isSecondVastActive()) {
                this.stubPlayer.autoDuration = false;
                stopAndReset();
            } else {
                this.stubPlayer.autoDuration = false;
                completeStubAd();
            }
        }

        // First-slot plays count toward blockCount and second-slot plays toward extraCount, with
        // the first slot taking precedence when both flags are set; the slot owner is cast to
        // AdsManager to read the current ad.
        if (this.isFirstPlaying) {
            this.blockCount++;
            MonitoringParams monitoringParams = createMonitoringParams(((AdsManager) this.vastFirst.owner).getCurrentAd(), true);
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else if (this.isSecondPlaying) {
            this.extraCount++;
            MonitoringParams monitoringParams2 = createMonitoringParams(((AdsManager) this.vastSecond.owner).getCurrentAd(), false);
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams2);
        }
    }

    @Override
    public final boolean isBlockEnded() {
        int i = this.retryCount;
        boolean z = this.isSwitching;
        boolean z2 = this.firstLoaded;
        if (isPaused && i > 0) {
            if (z) {
                resumePlayback(this.isFirstPlaying, this.isSecondPlaying);
                return true;
            } else if (z2) {
                startYandexPlayback(this.firstIsYandex, this.secondIsYandex);
                return true;
            } else {
                onLoadFailed();
                return false;
            }
        }
        onLoadFailed();
        return false;
    }

    @Override
    public final void onStop() {
        setPlaying(true);
        PreRollAdListener preRollAdListener = this.parentListener;
        if (preRollAdListener != null) {
            preRollAdListener.onAdSkipped(this.adType);
        }
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onError(String errorMessage) {
        if (isFirstVastActive()) {
            trackAdEvent(((AdsManager) this.vastFirst.owner).getCurrentAd(), true, TrackerEnum.CLIENT_CREATIVE_END);
        } else {
            trackAdEvent(((AdsManager) this.vastSecond.owner).getCurrentAd(), false, TrackerEnum.CLIENT_CREATIVE_END);
        }

        stopAndReset();
    }

    @Override
    public final void onError(String str, String str2) {
        AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_END, createStubParams(str, str2), null);

        this.spotIndex++;
    }

    @Override
    public final void onVideoStarted(String creativeId, double duration) {
        if (this.isFirstPlaying) {
            this.vastBlockKey = creativeId;
            this.firstCreative.setMediaUrl(creativeId);
        } else if (this.isSecondPlaying) {
            this.yandexBlockKey = creativeId;
            this.secondCreative.setMediaUrl(creativeId);
        }
    }

    @Override
    public final void onEvent(String str, String str2) {
        ExtendedEventParams createStubParams = createStubParams(str, str2);
        Map.Entry[] entryArr = {new AbstractMap.SimpleEntry<>("error_message", "Stub Playing Error")};
        HashMap hashMap = new HashMap<>(1);
        Map.Entry entry = entryArr[0];

        Object key = entry.getKey();
        if (hashMap.put(key, entry.getValue()) == null) {
            createStubParams.setParamsForAppend(Collections.unmodifiableMap(hashMap));

            AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_END, createStubParams, null);
            AdsConfigurator.trackEvent(TrackerEnum.ADSERROR, createStubParams, null);
        } else {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
    }

    @Override
    public final void onNoAds(AdType adType) {
        PreRollAdListener preRollAdListener = this.parentListener;
        if (preRollAdListener != null) {
            preRollAdListener.adBlockFailure(adType);
        }
    }

    @Override
    public final void onLoadFailed() {
        this.stubPlayer.resetState();
        if (!this.blockEnded.get()) {
            PreRollAdListener preRollAdListener = this.parentListener;
            if (preRollAdListener != null) {
                onBlockEnd();
                BaseAdManager baseAdManager = preRollAdListener.preRollAd;
                if (baseAdManager != null) {
                    baseAdManager.isLoadingAd = false;
                    baseAdManager.releaseAll();
                    preRollAdListener.preRollAd.isEnabled = false;
                }
                AdRollCallback adEventListener2 = (AdRollCallback) preRollAdListener.clip;
                if (adEventListener2 != null) {
                    adEventListener2.onMuteChanged(preRollAdListener.ready);
                }
            }
        }

        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            clearContainers();
            viewGroup.removeAllViews();
        }
    }

    @Override
    public final void onAdsExhausted() {
        this.isSwitching = false;
        this.firstLoaded = false;
        this.parentListener.adListEnded(this.adType);

        if (!this.stubPlayer.started && !isFirstVastActive() && !isSecondVastActive() && !isFirstYandexActive() && !isSecondYandexActive()) {
            onLoadFailed();
        }
    }

    @Override
    public final void setPlaying(boolean z) {
        PreRollAdListener preRollAdListener = this.parentListener;
        if (preRollAdListener != null) {
            preRollAdListener.onLoadingChanged(z);
        }
    }

    // Event params with the stub's id and URL as placeholder values
    public final ExtendedEventParams createStubParams(String str, String str2) {
        // Keys carry regex escapes for the braces, e.g. the text {{STUB_ID}}. A duplicate key
        // throws IllegalArgumentException.
        ExtendedEventParams extendedEventParams = getEventParams(this.firstSlotFlag);
        Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("\\{\\{STUB_ID\\}\\}", str);
        Map.Entry<String, String> entry2 = new AbstractMap.SimpleEntry<>("\\{\\{STUB_URL\\}\\}", str2);
        Map.Entry[] entryArr = new Map.Entry[2];
        entryArr[0] = entry;
        entryArr[1] = entry2;
        HashMap hashMap = new HashMap<>(2);
        for (int i = 0; i < 2; i++) {
            Map.Entry entry3 = entryArr[i];
            Object key = entry3.getKey();
            if (hashMap.put(key, entry3.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        // The placeholder map is unmodifiable; onAdStart and onEvent add extra fields through
        // setParamsForAppend.
        extendedEventParams.setParamsForPlaceholder(Collections.unmodifiableMap(hashMap));
        return extendedEventParams;
    }

    public final void restartPlayback() {
        // Only an enabled block restarts: container visibility is updated and the first-slot and
        // switching flags are cleared, then loading is reported as true. A disabled block is reset
        // and released instead.
        if (this.isEnabled) {
            updateContainerVisibility();
            this.isFirstSlot = false;
            this.isSwitching = false;
            // Example: retryCount 2 becomes 1 and schedules a retry; 1 becomes 0 and does not.
            if (--this.retryCount > 0) {
                scheduleRetry();
            }

            setPlaying(true);
        } else {
            resetAll();
            releaseAll();
        }
    }

    public final void detachVideo() {
        // Does nothing unless the stub has started; in that case container must be non-null for
        // the view removal.
        if (this.stubPlayer.started) {
            this.stubPlayer.pausePlayback();
            this.stubPlayer.resetState();
            this.container.removeView(this.stubPlayer.videoView);
        }
    }

    public final void completeStubAd() {
        // Acts only when the second playback has finished. It consumes that flag and sets
        // isBlockActive so later onReady calls return early. If the first playback also finished,
        // that flag and blockEnded are cleared and a skip is reported. The playing IMA slot is
        // re-enabled and restartPlayback runs. Afterwards the stub is detached if it is still
        // started; otherwise its autoDuration is cleared.
        if (this.secondPlaybackFinished.get()) {
            this.secondPlaybackFinished.set(false);
            this.isBlockActive = true;
            if (this.firstPlaybackFinished.get()) {
                this.firstPlaybackFinished.set(false);
                this.blockEnded.set(false);

                PreRollAdListener preRollAdListener = this.parentListener;
                if (preRollAdListener != null) {
                    preRollAdListener.onAdSkipped(this.adType);
                }
            }

            if (this.isFirstPlaying) {
                RendererMediaClock vastAd = this.vastFirst;
                if (vastAd != null) {
                    vastAd.enabled = true;
                }
            } else if (this.isSecondPlaying) {
                RendererMediaClock vastAd2 = this.vastSecond;
                if (vastAd2 != null) {
                    vastAd2.enabled = true;
                }
            }

            restartPlayback();
            if (this.stubPlayer.started) {
                detachVideo();
            } else {
                this.stubPlayer.autoDuration = false;
            }
        }
    }

    public final void resumeStubAd() {
        // Called from PreRollPlayerListener.onPrepared. When the first playback has finished, it
        // consumes that flag, clears blockEnded, lets isBlockEnded resume or fail, and reports a
        // skip. It then sets doResume on the first helper when firstIsYandex is set, otherwise on
        // the second helper when secondIsYandex is set.
        if (this.firstPlaybackFinished.get()) {
            this.firstPlaybackFinished.set(false);
            this.blockEnded.set(false);
            isBlockEnded();

            PreRollAdListener preRollAdListener = this.parentListener;
            if (preRollAdListener != null) {
                preRollAdListener.onAdSkipped(this.adType);
            }
        }

        if (this.firstIsYandex) {
            YandexAdsHelper yandexAd = this.yandexFirst;
            if (yandexAd != null) {
                yandexAd.doResume = true;
            }
        } else if (this.secondIsYandex) {
            YandexAdsHelper yandexAd2 = this.yandexSecond;
            if (yandexAd2 != null) {
                yandexAd2.doResume = true;
            }
        }
    }

    @Override
    public final String buildAdUrl(DataAds.Ad ad) {
        VastUrlData data = new VastUrlData(this.adType, this.requestCounter.get());

        Map.Entry<String, String> entry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{UPID\\}\\}", "");
        Map.Entry<String, String> entry2 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{AVAIL_NUM\\}\\}", "");
        Map.Entry<String, String> entry3 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SELLER_ID\\}\\}", Objects.requireNonNull(String.valueOf(ad.getSellerId())));
        Map.Entry<String, String> entry4 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{ADBLOCKUID\\}\\}", Objects.requireNonNull(getSessionId()));
        Map.Entry<String, String> entry5 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOTID\\}\\}", Objects.requireNonNull(String.valueOf(this.spotIndex)));
        Map.Entry<String, String> entry6 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOT_TYPE\\}\\}", Objects.requireNonNull(this.adType.getAdType()));
        Map.Entry<String, String> entry7 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTCAT\\}\\}", Objects.requireNonNull(AdsConfigurator.contentCategory));
        Map.Entry<String, String> entry8 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTTHEME\\}\\}", Objects.requireNonNull(AdsConfigurator.contentTheme));
        Map.Entry<String, String> entry9 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{VAST_TAG_ID\\}\\}", Objects.requireNonNull(String.valueOf(ad.getVastId())));
        Map.Entry<String, String> entry10 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{PST\\}\\}", "0");
        Map.Entry<String, String> entry11 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{DURATION\\}\\}", "0");
        Map.Entry<String, String> entry12 = new AbstractMap.SimpleImmutableEntry<>("\\{\\{DUR\\}\\}", "0");

        Map.Entry[] entryArr = new Map.Entry[12];
        entryArr[0] = entry;
        entryArr[1] = entry2;
        entryArr[2] = entry3;
        entryArr[3] = entry4;
        entryArr[4] = entry5;
        entryArr[5] = entry6;
        entryArr[6] = entry7;
        entryArr[7] = entry8;
        entryArr[8] = entry9;
        entryArr[9] = entry10;
        entryArr[10] = entry11;
        entryArr[11] = entry12;
        HashMap hashMap = new HashMap<>(12);
        for (int i = 0; i < 12; i++) {
            Map.Entry entry13 = entryArr[i];
            Object key = entry13.getKey();
            // A flagged key stops the build with an exception instead of a URL with some tokens
            // unset.
            if (hashMap.put(key, entry13.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        data.setParamsForPlaceholder(Collections.unmodifiableMap(hashMap));
        return this.dataAds.getUrl(data);
    }
}
