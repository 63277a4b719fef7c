/*
 * Runs one mid-roll ad break over two alternating ad slots inherited from BaseAdManager, and fills
 * any gap in the break with a stub video from StubManager. onAdBreakScheduled starts loading
 * through prepareBlock. Loader callbacks then attach listeners (onVastReady) or mark a Yandex ad
 * as pending (onYandexReady), and isBlockEnded either starts the prepared ad or asks for the next
 * one. When an ad ends or fails, advanceAd uses the time left in the block to choose another ad,
 * the stub, or stopAdBlock on the listener. onLoadFailed resets the per-block state for the next
 * break. Events go to AdsConfigurator as maps from placeholder to value, built from shared state
 * such as contentPositionMs, skippedSeconds, adBlockId and spotIndex.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.Ad;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdView;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.ExoAdPlayer;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.InstreamAdContainer;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;


/**
 * Gets its slot state (isFirstPlaying, vastFirst, yandexSecond, container and so on) from
 * BaseAdManager. It also serves as the MidrollCallback that the stub player, the ad loaders and
 * the per-ad handlers call back into.
 */
public final class MidrollAdManager extends BaseAdManager implements MidrollCallback {
    /**
     * Break controller that this manager drives: it receives stopAdBlock, adBlockFailure and
     * loading changes, and its visible flag is set here. Every use is null-checked except the
     * method reference in startBlockTimer, which is checked first.
     */
    public final MidRollAdManager listener;
    public Ad currentAd;
    /**
     * Length of the block in ms. buildAdUrl sends it in seconds as DURATION, and advanceAd
     * subtracts the time elapsed since adStartTimeMs to get the time left.
     */
    public long contentPositionMs = 0L;
    public long lastPositionMs = 0L;
    /**
     * Sum of the skipSeconds values passed to onVideoStarted. It is subtracted from the block
     * length for PST and getExtraCount, and cleared by onLoadFailed.
     */
    public double skippedSeconds = 0.0;
    /**
     * advanceAd multiplies this by 1000 before comparing it with a remainder in ms, so it holds
     * seconds.
     */
    public long stubTimeoutMs;
    public long adStartTimeMs = 0L;
    /**
     * True until the first isBlockEnded of a block, which arms the stub's autoDuration and posts
     * pendingRunnable once. onLoadFailed sets it back to true.
     */
    public boolean firstStart = true;
    public StubManager stubPlayer;
    public Handler handler2;
    /**
     * Makes onFinished call onAdLoaded on the clip at most once per block; onLoadFailed resets it.
     */
    public boolean canPlay = true;
    public ProgressRunnable pendingRunnable;
    /**
     * onReady stops the block only while this is true. A false value absorbs one onReady call and
     * becomes true again, and seekStub sets it to true.
     */
    public boolean stubReady = true;
    public boolean stubPending = false;
    /**
     * Set by onAdsExhausted and cleared by onLoadFailed. While it is false, advanceAd keeps trying
     * ads even if availableAdsCheck reports none.
     */
    public boolean adBlockStarted;
    /**
     * Whether a stub load is allowed, as computed in onAdsExhausted. Failing stub loads (block id
     * -111) clear it, which stops advanceAd from retrying for that reason.
     */
    public boolean adBlockPlaying = false;
    /**
     * Lets onAdsExhausted start only one stub load until playback resumes (setPlaying(true)) or
     * the block is reset.
     */
    public boolean errorReported = false;
    /**
     * Id of the stub VAST that is loaded when ads run out. An empty value disables the stub in
     * onAdsExhausted.
     */
    public String pendingStubId = "";
    /**
     * Set when advanceAd has restarted the stub through seekStub; onClose then resumes the stub
     * and releases the ad players.
     */
    public boolean stubWaiting = false;
    /** A Yandex ad got ready (onYandexReady); the next isBlockEnded starts it. */
    public boolean yandexPending = false;
    /** A break was scheduled for this manager (AdBreakStartTask). */
    public boolean adBreakScheduled = false;
    /**
     * Sent as AVAIL_NUM in URLs and events, so it shows as "-1" until it is assigned.
     */
    public int adBlockId = -1;
    public boolean monitoringOne = false;
    public boolean monitoringTwo = false;

    public MidrollAdManager(Context context, MidRollAdManager listener, RelativeLayout layout, AdType type, CueManager cueHolder) {
        super(context, layout, type, cueHolder);
        this.listener = listener;
        this.adBlockStarted = false;
    }

    /** Whether the block can start now: isBlockEnded starts a prepared ad and says so. */
    public final boolean isReady() {
        return isBlockEnded();
    }

    /**
     * The EPG wait of a scheduled break is over (MidRollAdManager.postAction): the break's ads
     * start loading; imminent tells a break within 7 seconds, which loads with the short timeout.
     */
    public final void onAdBreakScheduled(boolean imminent) {
        this.adBreakScheduled = true;
        prepareBlock(imminent);
    }

    /** A prepared ad of the block started: the stub that filled the wait is paused. */
    public final void onPlaybackStarted() {
        if (this.stubPlayer != null) {
            this.stubPlayer.pausePlayback();
        }
    }

    /** The block ends after delayMs, the time left in it. */
    public final void startBlockTimer(long delayMs) {
        // If there is no handler (for example after onLoadFailed has cleared it) or no listener,
        // no end-of-block timer is scheduled.
        MidRollAdManager controller = this.listener;
        if (this.handler2 != null && controller != null) {
            this.handler2.postDelayed(controller::stopAdBlock, delayMs);
        }
    }

    /** The loaded VAST fits the block: its slot's container is attached. */
    public final void prepareVast(boolean isSlotA, boolean isSlotB) {
        // The two flags say which slot's container attachContainer handles.
        attachContainer(isSlotA, isSlotB);
    }

    @Override
    public final boolean isBlockEnded() {
        System.currentTimeMillis();
        // Only the first call in a block arms stub autoDuration and posts pendingRunnable after
        // 1000 ms, so later calls do not queue more runnables.
        if (this.firstStart) {
            if (this.stubPlayer != null) {
                this.stubPlayer.autoDuration = true;
            }
            if (this.handler2 != null) {
                this.handler2.postDelayed(pendingRunnable, 1000L);
            }
            this.firstStart = false;
        }

        boolean isReady;
        // Three cases. When switching with a pending Yandex ad, the next slot resumes and the stub
        // pauses. When the first slot is loaded with a pending ad, Yandex playback starts. In
        // every other case the next ad is requested. The result is true only in the two cases
        // where a pending ad is started.
        if (this.isSwitching) {
            if (this.yandexPending) {
                if (this.listener != null) {
                    this.listener.visible = true;
                }
                resumePlayback(this.isFirstPlaying, this.isSecondPlaying);
                onPlaybackStarted();
                this.yandexPending = false;
                isReady = true;
            } else {
                this.loadNextAd();
                isReady = false;
            }
        } else if (this.firstLoaded) {
            if (this.yandexPending) {
                if (this.listener != null) {
                    this.listener.visible = true;
                }
                startYandexPlayback(this.firstIsYandex, this.secondIsYandex);
                this.yandexPending = false;
                isReady = true;
            } else {
                this.loadNextAd();
                isReady = false;
            }
        } else {
            this.loadNextAd();
            isReady = false;
        }

        // The listener is hidden whenever nothing started, so the ad surface is not shown while
        // the next ad loads.
        if (this.listener != null && !isReady) {
            this.listener.visible = false;
        }

        return isReady;
    }

    /**
     * Builds the stub event parameters from seven placeholders, with the stream id and url as
     * STUB_ID and STUB_URL. The keys are the {{NAME}} tokens with their braces escaped with
     * backslashes.
     */
    public final ExtendedEventParams buildEventParams(String streamId, String streamUrl) {
        ExtendedEventParams eventParams = new ExtendedEventParams();
        String upidVal = this.upid;
        String adBlockIdVal = String.valueOf(this.adBlockId);
        String sessionIdVal = this.getSessionId();
        String spotIndexVal = String.valueOf(this.spotIndex);
        String adTypeVal = this.adType.getAdType();
        AbstractMap.SimpleEntry entry1 = new AbstractMap.SimpleEntry<>("\\{\\{UPID\\}\\}", upidVal);
        AbstractMap.SimpleEntry entry2 = new AbstractMap.SimpleEntry<>("\\{\\{AVAIL_NUM\\}\\}", adBlockIdVal);
        AbstractMap.SimpleEntry entry3 = new AbstractMap.SimpleEntry<>("\\{\\{ADBLOCKUID\\}\\}", sessionIdVal);
        AbstractMap.SimpleEntry entry4 = new AbstractMap.SimpleEntry<>("\\{\\{SPOTID\\}\\}", spotIndexVal);
        AbstractMap.SimpleEntry entry5 = new AbstractMap.SimpleEntry<>("\\{\\{SPOT_TYPE\\}\\}", adTypeVal);
        AbstractMap.SimpleEntry entry6 = new AbstractMap.SimpleEntry<>("\\{\\{STUB_ID\\}\\}", streamId);
        AbstractMap.SimpleEntry entry7 = new AbstractMap.SimpleEntry<>("\\{\\{STUB_URL\\}\\}", streamUrl);
        Map.Entry[] entries = {entry1, entry2, entry3, entry4, entry5, entry6, entry7};
        HashMap placeholders = new HashMap<>(7);

        // Copies the entries into the map and throws on a repeated key. The seven keys are
        // distinct, so a duplicate cannot occur. The result is wrapped as unmodifiable.
        for (int idx = 0; idx < 7; idx++) {
            Map.Entry entry = entries[idx];
            Object key = entry.getKey();
            if (placeholders.put(key, entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        eventParams.setParamsForPlaceholder(Collections.unmodifiableMap(placeholders));
        return eventParams;
    }

    @Override
    public final void onReady() {
        // Example: with stubReady false the first onReady only sets it to true, and the second
        // call stops the block.
        if (this.stubReady) {
            if (this.listener != null) {
                this.listener.stopAdBlock();
            }
        } else {
            this.stubReady = true;
        }

    }

    @Override
    public final void onAdEnd(String streamId, String streamUrl) {
        // Reports CLIENT_STUB_START for the given stub stream.
        ExtendedEventParams event = this.buildEventParams(streamId, streamUrl);
        AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_START, event, null);
    }

    @Override
    public final void onAdStart(String streamId, String streamUrl) {
        // Reports ADSERROR for the stub stream, with error_message "Stub Timeout Error" appended
        // to the placeholder parameters.
        ExtendedEventParams event = this.buildEventParams(streamId, streamUrl);
        String errorMsg = "Stub Timeout Error";
        AbstractMap.SimpleEntry errorEntry = new AbstractMap.SimpleEntry<>("error_message", errorMsg);
        Map.Entry[] entries = {errorEntry};
        HashMap params = new HashMap<>(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        if (params.put(key, entry.getValue()) == null) {
            Map resultMap = Collections.unmodifiableMap(params);
            event.setParamsForAppend(resultMap);
            AdsConfigurator.trackEvent(TrackerEnum.ADSERROR, event, null);
        } else {
            String error = "duplicate key: " + key;
            throw new IllegalArgumentException(error);
        }

    }

    @Override
    public final void onEvent(String streamId, String streamUrl) {
        // Same as onAdStart except that the error_message is "Stub Playing Error".
        ExtendedEventParams event = this.buildEventParams(streamId, streamUrl);
        AbstractMap.SimpleEntry errorEntry = new AbstractMap.SimpleEntry<>("error_message", "Stub Playing Error");
        Map.Entry[] entries = {errorEntry};
        HashMap params = new HashMap<>(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        if (params.put(key, entry.getValue()) == null) {
            event.setParamsForAppend(Collections.unmodifiableMap(params));
            AdsConfigurator.trackEvent(TrackerEnum.ADSERROR, event, null);
        } else {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
    }

    @Override
    public final void onNoAds(AdType adTypeVal) {
        // The failure is always reported. The block is stopped at once only when it is not active;
        // an active block is left for advanceAd to finish.
        if (this.listener != null) {
            this.listener.adBlockFailure(adTypeVal);
            if (!this.isBlockActive) {
                this.listener.stopAdBlock();
            }
        }

    }

    @Override
    public final void onStop() {
        this.stubPending = true;
    }

    @Override
    public final void onError(String streamId, String streamUrl) {
        // Clears the flag set by onStop, reports CLIENT_STUB_END and advances spotIndex, so the
        // next event carries a new SPOTID.
        this.stubPending = false;
        ExtendedEventParams event = this.buildEventParams(streamId, streamUrl);
        AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_END, event, null);
        ++this.spotIndex;
    }

    @Override
    public final void setPlaying(boolean isPlaying) {
        if (this.listener != null) {
            this.listener.onLoadingChanged(isPlaying);
        }

        // Once playback runs again, onAdsExhausted is allowed to start another stub load.
        if (isPlaying && this.errorReported) {
            this.errorReported = false;
        }

    }

    @Override
    public final void onClose() {
        // Acts only after advanceAd has taken the seekStub path; stubPlayer must be non-null by
        // then.
        if (this.stubWaiting) {
            this.stubWaiting = false;
            this.stubPlayer.resumePlayback();
            this.releaseAds();
        }

    }

    @Override
    public final void retryLoad(AdLoadParam params) {
        // While the block is still loading, a stub block (-111) only stops further stub loads and
        // any other block id is reloaded by id. Once loading has stopped, the whole block is
        // reset.
        if (this.isLoadingAd) {
            this.isWaiting = false;
            if (params.getVastBlockId() == -111) {
                this.adBlockPlaying = false;
            } else {
                this.loadAdByBlock(params.getVastBlockId());
            }
        } else {
            this.onLoadFailed();
        }

    }

    @Override
    public final void onLoadFailed() {
        this.skippedSeconds = 0.0;
        this.adBlockStarted = false;
        this.errorReported = false;
        this.eventParamsSlotA = null;
        this.eventParamsSlotB = null;
        this.eventParamsGeneric = null;
        this.eventParamsSecondary = null;
        System.currentTimeMillis();
        if (this.stubPlayer != null) {
            this.stubPlayer.autoDuration = false;
            this.stubPlayer.pausePlayback();
            this.stubPlayer.resetState();
        }

        // Only while blockEnded is unset does this end the controller's block, release its players
        // and manifest, and restore the clip's mute state from listener.ready.
        if (!this.blockEnded.get() && this.listener != null) {
            if (this.listener.controller != null) {
                this.listener.controller.onBlockEnd();
                this.listener.controller.isLoadingAd = false;
                this.listener.controller.releaseAll();
                this.listener.controller.isEnabled = false;
            }

            if (this.listener.manifest != null) {
                this.listener.manifest.release();
            }

            AdRollCallback clip = (AdRollCallback) this.listener.clip;
            if (clip != null) {
                clip.onMuteChanged(this.listener.ready);
            }
        }

        if (this.container != null) {
            this.clearContainers();
            this.container.removeAllViews();
        }

        this.firstStart = true;
        this.canPlay = true;
        System.currentTimeMillis();
        // Removing every pending callback before dropping the handler cancels both the
        // end-of-block timer and pendingRunnable. Until another handler is set, startBlockTimer
        // and the firstStart post do nothing.
        if (this.handler2 != null) {
            try {
                this.handler2.removeCallbacksAndMessages(null);
                this.handler2 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.pendingRunnable = null;
    }

    @Override
    public final void onError(String stubUrl) {
        boolean isStub = this.getAdvertisingParams(this.isFirstVastActive()).getBlockId() == -111;
        String adId;
        if (!isStub) {
            if (this.vastFirst != null && this.isFirstVastActive()) {
                AdsManager rendererOne = (AdsManager) this.vastFirst.owner;
                this.trackAdEvent(rendererOne.getCurrentAd(), true, TrackerEnum.CLIENT_CREATIVE_END);
            } else if (this.vastSecond != null) {
                AdsManager rendererTwo = (AdsManager) this.vastSecond.owner;
                this.trackAdEvent(rendererTwo.getCurrentAd(), false, TrackerEnum.CLIENT_CREATIVE_END);
            }
        } else {
            if (this.currentAd != null) {
                adId = this.currentAd.getAdId();
            } else {
                adId = String.valueOf(-222);
            }

            ExtendedEventParams eventParams = this.buildEventParams(adId, stubUrl);
            AdsConfigurator.trackEvent(TrackerEnum.CLIENT_STUB_END, eventParams, null);
        }

        ++this.spotIndex;
        this.advanceAd();
    }

    @Override
    public final void onVideoStarted(String url, double skipSeconds) {
        if (this.isFirstPlaying) {
            this.vastBlockKey = url;
            this.firstCreative.setMediaUrl(url);
        } else if (this.isSecondPlaying) {
            this.yandexBlockKey = url;
            this.secondCreative.setMediaUrl(url);
        }

        this.skippedSeconds += skipSeconds;
    }

    @Override
    public final void onVastReady(RendererMediaClock vastAd) {
        // A new event handler and error handler are stored on the clock and registered on its IMA
        // AdsManager. They capture the slot flags as they are at this moment.
        MidRollEventHandler monitor = (MidRollEventHandler) (vastAd.eventHandler =
                new MidRollEventHandler(this, this.isFirstPlaying, this.isSecondPlaying, 0));
        ((AdsManager) vastAd.owner).addAdEventListener(monitor);

        MidRollStateHandler stateMonitor = (MidRollStateHandler) (vastAd.stateHandler =
                new MidRollStateHandler(this, this.isFirstPlaying, 0));
        ((AdsManager) vastAd.owner).addAdErrorListener(stateMonitor);
    }

    @Override
    public final void onYandexReady(YandexAdsHelper yandexAd) {
        // Sends the player's callbacks to a MidRollPlayerListener for this manager.
        yandexAd.target.callback = new MidRollPlayerListener(this);
        this.yandexPending = true;
    }

    @Override
    public final void onSimilarAdsError(boolean isFirstAd, Ad errorCode, String errorPrefix) {
        // Counts failures in a row: the first makes it 1 and the same ad source is retried; the
        // second makes it 2, which resets it to 0 and falls back to a load by block.
        ++this.consecutiveErrors;
        MonitoringParams trackingData = null;
        // Monitoring data is attached only for a playing VAST slot; otherwise it stays null.
        if (this.isFirstPlaying && this.vastFirst != null) {
            trackingData = this.createMonitoringParams(errorCode, true);
        } else if (this.isSecondPlaying && this.vastSecond != null) {
            trackingData = this.createMonitoringParams(errorCode, false);
        }

        ExtendedEventParams eventParams = this.getEventParams(isFirstAd);
        // error_code joins the prefix, the ad id, an underscore and the creative id; for example
        // prefix "E", id "12" and creative "34" give "E12_34".
        String formattedError = (new StringBuilder(errorPrefix)).append(errorCode.getAdId()).append("_").append(errorCode.getCreativeId()).toString();
        AbstractMap.SimpleEntry errorEntry = new AbstractMap.SimpleEntry<>("error_code", formattedError);
        Map.Entry[] entries = {errorEntry};
        HashMap map = new HashMap<>(1);
        Map.Entry first = entries[0];
        Object key = first.getKey();
        if (map.put(key, first.getValue()) == null) {
            Map resultMap = Collections.unmodifiableMap(map);
            eventParams.setParamsForAppend(resultMap);
            AdsConfigurator.trackEvent(TrackerEnum.ADSERROR, eventParams, trackingData);
            // Once loading has stopped, an error only resets the block.
            if (this.isLoadingAd) {
                this.isWaiting = false;
                this.isSwitching = false;
                // Switches the loader slot first, then reads the block id of the slot that failed;
                // it is 0 when that loader holds no parameter.
                this.toggleVastLoaderSlot();
                int effectiveBlock = 0;
                AdLoadParam loadParam;
                if (isFirstAd) {
                    loadParam = this.vastLoaderA.currentParam;
                    if (loadParam != null) {
                        effectiveBlock = loadParam.getVastBlockId();
                    }
                } else {
                    loadParam = this.vastLoaderB.currentParam;
                    if (loadParam != null) {
                        effectiveBlock = loadParam.getVastBlockId();
                    }
                }

                DataAds.Ad currentAd = this.dataAds.getAd(this.adType, this.requestCounter.get());
                String adUrl;
                // On the retry path, a stub block reloads pendingStubId with the current skip
                // total and block length. Any other block fetches the ad for the current request
                // counter and loads it by category (DEFAULT or YANDEX); other categories load
                // nothing.
                if (this.consecutiveErrors < 2) {
                    if (effectiveBlock == -111) {
                        adUrl = this.pendingStubId;
                        long contentSeconds = this.contentPositionMs / 1000L;
                        int currentSkipped = (int) this.skippedSeconds;
                        this.loadVastAd(adUrl, currentSkipped, this.adBlockId, contentSeconds);
                    } else if (currentAd != null) {
                        switch (currentAd.getCategory()) {
                            case DEFAULT:
                                adUrl = this.buildAdUrl(currentAd);
                                this.loadDefaultAd(currentAd.getVastId(), currentAd.getBlockId(), currentAd.getSellerId(), adUrl);
                                break;
                            case YANDEX:
                                adUrl = this.buildAdUrl(currentAd);
                                this.loadYandexAd(currentAd.getVastId(), currentAd.getBlockId(), currentAd.getSellerId(), adUrl);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    this.consecutiveErrors = 0;
                    if (effectiveBlock == -111) {
                        this.adBlockPlaying = false;
                    } else if (currentAd != null) {
                        this.loadAdByBlock(currentAd.getBlockId());
                    } else {
                        this.onLoadFailed();
                    }
                }
            } else {
                this.onLoadFailed();
            }

        } else {
            String error = "duplicate key: " + key;
            throw new IllegalArgumentException(error);
        }
    }

    @Override
    public final void onFinished() {
        // canPlay makes onAdLoaded fire only for the first ad that finishes loading in the block.
        if (this.listener != null && this.canPlay) {
            this.canPlay = false;
            AdRollCallback clip = (AdRollCallback) this.listener.clip;
            if (clip != null) {
                clip.onAdLoaded();
            }
        }

        // Counts the loaded ad per slot and reports CLIENT_AD_LOADED. The playing slot's VAST must
        // be non-null here.
        if (this.isFirstPlaying) {
            ++this.blockCount;
            AdsManager rendererOne = (AdsManager) this.vastFirst.owner;
            MonitoringParams monitoringParams = this.createMonitoringParams(rendererOne.getCurrentAd(), true);
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else if (this.isSecondPlaying) {
            ++this.extraCount;
            AdsManager rendererTwo = (AdsManager) this.vastSecond.owner;
            MonitoringParams monitoringParams = this.createMonitoringParams(rendererTwo.getCurrentAd(), false);
            AdsConfigurator.trackMonitoringEvent(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        }

    }

    @Override
    public final void onAdsExhausted() {
        System.currentTimeMillis();
        if (!this.adBlockStarted) {
            this.adBlockStarted = true;
        }

        // The stub is allowed only when a stub id is set and the upid is not one of the two
        // configured upids, unless that upid is marked as allowed. For example, upid equal to
        // upidOne with upidOneAllowed false gives false.
        boolean canPlayStub = !this.pendingStubId.isEmpty()
                && (!Objects.equals(this.upid, String.valueOf(AdsConfigurator.upidOne)) || AdsConfigurator.upidOneAllowed)
                && (!Objects.equals(this.upid, String.valueOf(AdsConfigurator.upidTwo)) || AdsConfigurator.upidTwoAllowed);
        this.adBlockPlaying = canPlayStub;
        // Loads the stub at most once until errorReported is cleared, and only while the block is
        // active.
        if (this.isBlockActive && canPlayStub && !this.errorReported) {
            String stubId = this.pendingStubId;
            this.errorReported = true;
            long contentSeconds = this.contentPositionMs / 1000L;
            this.loadVastAd(stubId, (int) this.skippedSeconds, this.adBlockId, contentSeconds);
        }

    }

    @Override
    public final String buildAdUrl(DataAds.Ad ad) {
        // Example: contentPositionMs 30000 and skippedSeconds 12.5 give DURATION and DUR "30" and
        // PST "18". PST is never below 0.
        String duration = String.valueOf(this.contentPositionMs / 1000L);
        String remaining = String.valueOf(Math.max((int) this.contentPositionMs / 1000 - (int) this.skippedSeconds, 0));
        int requestNumber = this.requestCounter.get();
        AdType type = this.adType;
        VastUrlData urlData = new VastUrlData(type, requestNumber);
        String upidVal = this.upid;
        // requireNonNull throws a NullPointerException if upid, contentCategory or contentTheme is
        // null. The values that come from String.valueOf are never null.
        Objects.requireNonNull(upidVal);
        AbstractMap.SimpleImmutableEntry upidEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{UPID\\}\\}", upidVal);
        String availNum = String.valueOf(this.adBlockId);
        Objects.requireNonNull(availNum);
        AbstractMap.SimpleImmutableEntry availEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{AVAIL_NUM\\}\\}", availNum);
        String sellerId = String.valueOf(ad.getSellerId());
        Objects.requireNonNull(sellerId);
        AbstractMap.SimpleImmutableEntry sellerEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SELLER_ID\\}\\}", sellerId);
        String sessionId = this.getSessionId();
        Objects.requireNonNull(sessionId);
        AbstractMap.SimpleImmutableEntry sessionEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{ADBLOCKUID\\}\\}", sessionId);
        String spotId = String.valueOf(this.spotIndex);
        Objects.requireNonNull(spotId);
        AbstractMap.SimpleImmutableEntry spotEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOTID\\}\\}", spotId);
        String spotType = type.getAdType();
        Objects.requireNonNull(spotType);
        AbstractMap.SimpleImmutableEntry spotTypeEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{SPOT_TYPE\\}\\}", spotType);
        String category = AdsConfigurator.contentCategory;
        Objects.requireNonNull(category);
        AbstractMap.SimpleImmutableEntry categoryEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTCAT\\}\\}", category);
        String theme = AdsConfigurator.contentTheme;
        Objects.requireNonNull(theme);
        AbstractMap.SimpleImmutableEntry themeEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{CONTTHEME\\}\\}", theme);
        String vastTagId = String.valueOf(ad.getVastId());
        Objects.requireNonNull(vastTagId);
        AbstractMap.SimpleImmutableEntry vastTagEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{VAST_TAG_ID\\}\\}", vastTagId);
        Objects.requireNonNull(remaining);
        AbstractMap.SimpleImmutableEntry pstEntry = new AbstractMap.SimpleImmutableEntry<>("\\{\\{PST\\}\\}", remaining);
        Objects.requireNonNull(duration);
        Map.Entry[] entries = {upidEntry, availEntry, sellerEntry, sessionEntry, spotEntry, spotTypeEntry, categoryEntry,
                themeEntry, vastTagEntry, pstEntry,
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{DURATION\\}\\}", duration),
                new AbstractMap.SimpleImmutableEntry<>("\\{\\{DUR\\}\\}", duration)};
        HashMap placeholders = new HashMap<>(12);

        // Fills twelve placeholders, with DURATION and DUR sharing one value, then hands the
        // unmodifiable map to dataAds to build the URL.
        for (int idx = 0; idx < 12; ++idx) {
            Map.Entry entry = entries[idx];
            Object key = entry.getKey();
            if (placeholders.put(key, entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        urlData.setParamsForPlaceholder(Collections.unmodifiableMap(placeholders));
        return this.dataAds.getUrl(urlData);
    }

    @Override
    public final int getDefaultBlockCount() {
        // Block length in whole seconds, floored at 0.
        return Math.max((int) this.contentPositionMs / 1000, 0);
    }

    @Override
    public final int getExtraCount() {
        // Same value as PST in buildAdUrl: for 30000 ms and 12.5 skipped seconds it returns 18.
        int contentSeconds = (int) (this.contentPositionMs / 1000L);
        return Math.max(contentSeconds - (int) this.skippedSeconds, 0);
    }

    public final void attachVideoToLayout() {
        // Views may be touched only on the main thread, so a call from another thread posts
        // ControllerRunnable(this, 0) to the main looper and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ControllerRunnable(this, 0));
            return;
        }
        RelativeLayout layout = this.container;
        // The stub view is added only if the layout does not already hold the stub container. If
        // the video view has not been created yet, ControllerRunnable(this, 1) is posted instead.
        if (layout != null && this.stubPlayer != null
                && layout.findViewById(com.zenrorio.tricoloronline.mobile.R.id.stub_container) == null) {
            this.stubPlayer.requestCreateView();
            VideoView stubView = this.stubPlayer.videoView;
            if (stubView != null) {
                layout.addView(stubView);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new ControllerRunnable(this, 1));
        }
    }

    public final void seekStub(long remainingMs) {
        System.currentTimeMillis();
        this.stubPlayer.requestCreateView();
        // round up to whole seconds
        this.stubPlayer.loadStubs((remainingMs + 999L) / 1000L * 1000L);
        if (this.stubPlayer.hasPending()) {
            this.stubPlayer.playMidroll();
        }

        // Setting this makes the next onReady stop the block.
        this.stubReady = true;
    }

    public final void advanceAd() {
        System.currentTimeMillis();
        // Disables only the active VAST slot, then reports loading as false.
        if (this.isFirstVastActive()) {
            if (this.vastFirst != null) {
                this.vastFirst.enabled = false;
            }
        } else if (this.isSecondVastActive() && this.vastSecond != null) {
            this.vastSecond.enabled = false;
        }

        this.setPlaying(false);
        long now = System.currentTimeMillis();
        this.availableAdsCheck();
        // Example: a 30000 ms block with 20000 ms elapsed leaves 10000 ms. With stubTimeoutMs 5
        // the threshold is 5000, so the next ad is requested. This happens only while the block is
        // active and ads remain, the block has not started, or the stub is allowed.
        if (this.isBlockActive
                && this.contentPositionMs - (now - this.adStartTimeMs) >= this.stubTimeoutMs * 1000L
                && (this.availableAdsCheck() || !this.adBlockStarted || this.adBlockPlaying)) {
            this.isBlockEnded();
            return;
        }

        this.stubPlayer.hasPending();
        // stubPlayer must be non-null from here on. A pending stub with autoDuration either
        // resumes, if its video has a duration, and releases the ads, or restarts for the time
        // left and waits for onClose.
        if (this.stubPlayer.hasPending()) {
            StubManager stub = this.stubPlayer;
            if (stub.autoDuration) {
                if (stub.videoView.getDuration() > 0) {
                    this.stubPlayer.resumePlayback();
                    this.releaseAds();
                    return;
                }

                this.seekStub(this.contentPositionMs - (System.currentTimeMillis() - this.adStartTimeMs));
                this.stubWaiting = true;
                return;
            }
        }

        // Nothing left to play, so the whole block stops.
        MidRollAdManager manager = this.listener;
        if (manager != null) {
            manager.stopAdBlock();
        }

    }

    public final void releaseAds() {
        // Hides both slot containers before tearing down the players.
        View firstView = this.firstContainer;
        if (firstView != null) {
            firstView.setVisibility(View.INVISIBLE);
        }

        View secondView = this.secondContainer;
        if (secondView != null) {
            secondView.setVisibility(View.INVISIBLE);
        }

        System.currentTimeMillis();
        this.isLoadingAd = false;
        // Each VAST slot loses its listeners, pauses, is destroyed, has its view cleared and is
        // dropped, so later null checks treat the slot as empty.
        if (this.vastFirst != null) {
            this.vastFirst.removeListeners();
            this.vastFirst.pause();
            this.vastFirst.destroy();
            ((VastAdView) this.vastFirst.clock).clear();
            this.vastFirst = null;
        }

        if (this.vastSecond != null) {
            this.vastSecond.removeListeners();
            this.vastSecond.pause();
            this.vastSecond.destroy();
            ((VastAdView) this.vastSecond.clock).clear();
            this.vastSecond = null;
        }

        if (this.yandexFirst != null) {
            this.yandexFirst.cancelPlayer();
            YandexAdsHelper firstHelper = this.yandexFirst;
            InstreamAdContainer firstPlayer = (InstreamAdContainer) firstHelper.target;
            if (firstPlayer != null) {
                firstPlayer.pausePlayback();
                ExoAdPlayer adPlayer = firstPlayer.adPlayer;
                // Removes the pending progress task before releasing the ExoPlayer, so no queued
                // progress update runs afterward.
                adPlayer.handler.removeCallbacks(adPlayer.progressTask);
                adPlayer.exoPlayer.release();
                
            }

            this.yandexFirst = null;
        }

        if (this.yandexSecond != null) {
            this.yandexSecond.cancelPlayer();
            YandexAdsHelper secondHelper = this.yandexSecond;
            InstreamAdContainer secondPlayer = (InstreamAdContainer) secondHelper.target;
            if (secondPlayer != null) {
                secondPlayer.pausePlayback();
                ExoAdPlayer adPlayer = secondPlayer.adPlayer;
                adPlayer.handler.removeCallbacks(adPlayer.progressTask);
                adPlayer.exoPlayer.release();
                
            }

            this.yandexSecond = null;
        }

        // container must be non-null here; the two slot containers are removed from it after the
        // containers are cleared.
        this.clearContainers();
        this.container.removeView(this.firstContainer);
        this.container.removeView(this.secondContainer);
    }
}
