/*
 * Manages one ad break for a single ad type across two alternating playback slots. Each slot is
 * backed either by an IMA VAST player loaded through a VastAdLoader or by a Yandex instream ad.
 * setDataAds and initHandlers prepare the state; prepareBlock then starts loadNextAd, which walks
 * the dataAds list with requestCounter and hands each one-call entry to loadDefaultAd or
 * loadYandexAd. The loaders and SDKs report back through onInstreamAdLoaded, handleLoadError,
 * handlePlayerError and onSimilarAdsError, which retry through loadAdByBlock while isLoadingAd
 * holds. Subclasses supply the abstract hooks, and releaseAll tears everything down and ends with
 * resetState.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.zenrorio.tricoloronline.mobile.R;
import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdLoadListener;
import com.yandex.mobile.ads.instream.InstreamAdLoader;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdManager;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastViewInterface;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.InstreamAdContainer;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.ExoAdPlayer;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexAdViewLayout;
import nsk.ads.sdk.library.adsmanagment.loader.ImaSdkInitializer;
import nsk.ads.sdk.library.adsmanagment.loader.VastAdLoader;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.AdvertisingEventParams;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.trackerevents.TrackerEvents;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public abstract class BaseAdManager implements InstreamAdLoadListener, VastViewInterface {
    /**
     * Main-thread handler for the delay runnable. initHandlers creates it only if it is null, and
     * releaseAll removes runnableDelay from it.
     */
    public Handler handlerDelay;
    public DelayedAction runnableDelay;
    /** Progress ticks of runnableDelay: while progressTracking is on, progressRunnable is posted every 100 ms. */
    public boolean progressTracking;
    public Runnable progressRunnable;
    public AdvertisingEventParams eventParamsSlotA;
    public AdvertisingEventParams eventParamsSlotB;
    /**
     * Params for the Yandex load in flight. loadYandexAd writes them, and onInstreamAdLoaded moves
     * them into eventParamsGeneric or eventParamsSecondary, depending on which Yandex slot the ad
     * lands in.
     */
    public AdvertisingEventParams pendingYandexParams;
    /**
     * Event params of the Yandex ad in slot A (vastPlayActive). eventParamsSecondary holds those
     * of slot B. trackSimpleEvent picks between the two using firstIsYandex.
     */
    public AdvertisingEventParams eventParamsGeneric;
    public AdvertisingEventParams eventParamsSecondary;
    public YandexAdsHelper yandexFirst;
    public YandexAdsHelper yandexSecond;
    /**
     * Set true by resetState and prepareBlock. Nothing else in this class reads it.
     */
    public boolean isFirstSlot;
    public boolean isPaused;
    public RendererMediaClock vastFirst;
    public RendererMediaClock vastSecond;
    public ViewGroup firstContainer;
    public ViewGroup secondContainer;
    public WebView webView;
    public DataAds dataAds;
    public Handler handler;
    public boolean firstLoaded = false;
    public boolean vastPlayActive = false;
    public boolean yandexPlayActive = false;
    public boolean firstIsYandex = false;
    public boolean secondIsYandex = false;
    public boolean isSwitching = false;
    /** Cleared when a VAST session arrives (VastAdLoader). */
    public boolean isWaiting = false;
    public boolean firstSlotFlag = false;
    public boolean secondSlotFlag = false;
    public boolean isFirstPlaying = false;
    public boolean isSecondPlaying = false;
    public boolean isBlockActive = false;
    /**
     * Index of the current entry in the dataAds list for adType. Adding one gives the 1-based adId
     * sent with each load, so index 0 goes out as ad 1. resetState sets it back to zero.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();
    public boolean isEnabled = true;
    public boolean isLoadingAd = false;
    public boolean isLoadingInitiated = false;
    /**
     * Starts at 1. getAdOrdinal derives the ordinal from it, and onSimilarAdsError uses it
     * directly as the ordinal of a reload.
     */
    public int spotIndex = 1;
    public int blockCount = 0;
    public int extraCount = 0;
    /**
     * Reported by createMonitoringParams as the ad position. It is not the value getAdOrdinal
     * returns.
     */
    public int adOrdinal = 0;
    /**
     * Substituted for the {{UPID}} token in loadVastAd and passed with every load and timed event.
     */
    public String upid = "";
    /**
     * Both start true, meaning no playback is pending. The VAST timeout choice reads
     * secondPlaybackFinished.
     */
    public final AtomicBoolean firstPlaybackFinished = new AtomicBoolean(true);
    public final AtomicBoolean secondPlaybackFinished = new AtomicBoolean(true);
    public AdCategory adCategory = AdCategory.DEFAULT;
    public int retryCount = 0;
    public int oneCallCount = 0;
    /**
     * Time budget that onRemainingTime spends. Once it drops below 5 no further slot is attached.
     * resetState does not restore it.
     */
    public double remainingTime = 0.0;
    public boolean isCompleted = false;
    /**
     * Sent as the block key in createMonitoringParams for slot A. yandexBlockKey is sent for slot
     * B.
     */
    public String vastBlockKey = "";
    public String yandexBlockKey = "";
    public AdCreativeData firstCreative = new AdCreativeData("", "");
    public AdCreativeData secondCreative = new AdCreativeData("", "");
    /**
     * Creatives that containsCreative matches against, by the pair of ad id and creative id.
     * storeCreativeData writes firstCreative and secondCreative instead, not this list.
     */
    public final ArrayList<AdCreativeData> creativeList = new ArrayList<>();
    /** Names of the VAST slots loaded so far ("first"/"second"), one entry per load. */
    public final ArrayList<String> loadedSlots = new ArrayList<>();
    /**
     * Counts onSimilarAdsError calls. On the second call the counter goes back to zero and the
     * block reload path is taken. Only that branch and resetState reset it.
     */
    public int consecutiveErrors = 0;
    /**
     * Set by onBlockEnd once a block that was active ends. The constructor clears it, and
     * resetState does not touch it.
     */
    public final AtomicBoolean blockEnded = new AtomicBoolean(false);
    /**
     * Makes onBlockEnd send CONTENT_BEGIN only once between resets.
     */
    public boolean contentBeginPending = true;
    public String sessionId = "";
    /**
     * Stored by prepareBlock. Together with secondPlaybackFinished it selects which timeout a VAST
     * load uses.
     */
    public boolean isPreRoll = false;
    public final Context context;
    public final RelativeLayout container;
    public final AdType adType;
    /**
     * Holds the two layouts that Yandex ads are built on: cues for slot A and owner for slot B.
     */
    public final CueManager cueHolder;
    public VastAdLoader vastLoaderA;
    public VastAdLoader vastLoaderB;
    /**
     * Created in the constructor from the default cue source. releaseVastAndYandex cancels the Job
     * of its coroutine scope and nulls it.
     */
    public CueManager cueData;

    /**
     * Both VAST loaders are created here with a back-reference to this manager and a midroll flag
     * that is true only for MidrollAdManager instances. The IMA SDK is also initialised with the
     * context here. Handlers are not created here, so initHandlers must run before any retry can
     * be posted.
     */
    public BaseAdManager(Context context, RelativeLayout container, AdType adType, CueManager cueHolder) {

        this.context = context;
        this.container = container;
        this.adType = adType;
        this.cueHolder = cueHolder;

        boolean midroll = (this instanceof MidrollAdManager);
        vastLoaderA = new VastAdLoader(context, context.getString(R.string.first), midroll);
        vastLoaderA.adsManager = this;
        vastLoaderB = new VastAdLoader(context, context.getString(R.string.second), midroll);
        vastLoaderB.adsManager = this;
        blockEnded.set(false);

        ImaSdkInitializer.instance.initialize(context);
        cueData = new CueManager(AdsConfigurator.defaultCueSource());
    }

    /**
     * Produces the request URL for a list entry. loadNextAd, loadNextOneCallAd and
     * onSimilarAdsError pass the result to the load methods.
     */
    public abstract String buildAdUrl(DataAds.Ad ad);

    public abstract void onVastReady(RendererMediaClock vastPlayer);

    /**
     * Called from onInstreamAdLoaded with the helper of the Yandex slot just filled, before bindAd
     * runs on it.
     */
    public abstract void onYandexReady(YandexAdsHelper yandexPlayer);

    public abstract boolean isBlockEnded();

    /**
     * Called by loadAdByBlock right after onAdsExhausted when no retry can be posted.
     */
    public abstract void onNoAds(AdType adType);

    /**
     * Called whenever a load or error callback arrives while isLoadingAd is false, and once by
     * resetAll.
     */
    public abstract void onLoadFailed();

    public abstract void onAdsExhausted();

    /**
     * stopAndReset calls this with false after it disables the active player.
     */
    public abstract void setPlaying(boolean playing);

    /**
     * Returns the loading and slot flags, counters and session to their start values, so the next
     * getSessionId call makes a new UUID. remainingTime, oneCallCount, isPreRoll, isCompleted,
     * loadedSlots, the two creative records and the event param fields other than slots A and B
     * are left as they are.
     */
    public final void resetState() {
        System.currentTimeMillis();
        requestCounter.set(0);
        firstPlaybackFinished.set(true);
        secondPlaybackFinished.set(true);
        isSwitching = false;
        isEnabled = true;
        isLoadingAd = false;
        isFirstSlot = true;
        isBlockActive = false;
        isPaused = false;
        firstSlotFlag = false;
        secondSlotFlag = false;
        isFirstPlaying = false;
        isSecondPlaying = false;
        isLoadingInitiated = false;
        firstLoaded = false;
        vastPlayActive = false;
        yandexPlayActive = false;
        firstIsYandex = false;
        secondIsYandex = false;
        retryCount = 0;
        spotIndex = 1;
        blockCount = 0;
        extraCount = 0;
        adOrdinal = 0;
        eventParamsSlotA = null;
        eventParamsSlotB = null;
        vastBlockKey = "";
        yandexBlockKey = "";
        sessionId = "";
        creativeList.clear();
        consecutiveErrors = 0;
        contentBeginPending = true;
    }

    /**
     * Installs the ad list and resets its available count for this adType. It then replaces all
     * four event param sets with defaults, so later tracking never starts from null params. Must
     * run before prepareBlock, which sends an error event instead of loading when dataAds is null.
     */
    public final void setDataAds(DataAds dataAds) {
        System.currentTimeMillis();
        this.dataAds = dataAds;

        dataAds.resetAdTypeCountAvailable(adType);


        eventParamsSlotA = AdvertisingEventParams.getDefaultParams();
        eventParamsSlotB = AdvertisingEventParams.getDefaultParams();
        eventParamsGeneric = AdvertisingEventParams.getDefaultParams();
        eventParamsSecondary = AdvertisingEventParams.getDefaultParams();
    }

    /**
     * handler is recreated on every call, while handlerDelay and runnableDelay are kept once made.
     * loadAdByBlock posts its retries on handler, and after releaseAll nulls it every retry goes
     * to the exhausted path until this runs again.
     */
    public final void initHandlers() {
        System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());

        if (handlerDelay == null) {
            handlerDelay = new Handler(Looper.getMainLooper());
        }
        if (runnableDelay == null) {
            runnableDelay = new DelayedAction(BaseAdManager.this, 0);
        }
    }

    /**
     * Swaps which loader slot counts as busy, but only if one of the flags is set. With both false
     * nothing changes. With both true the first branch runs and leaves (false, true).
     */
    public final void toggleVastLoaderSlot() {
        if (firstSlotFlag) {
            firstSlotFlag = false;
            secondSlotFlag = true;
        } else if (secondSlotFlag) {
            firstSlotFlag = true;
            secondSlotFlag = false;
        }
    }

    /**
     * Determines whether there are additional available ads
     */
    public final boolean availableAdsCheck() {
        return dataAds.isAdTypeHaveAvailableAds(adType);
    }

    /**
     * Recursive walk over the ad list. It only proceeds while a block is loading (isLoadingAd), no
     * request is in flight (isLoadingInitiated), no Yandex ad has landed (firstLoaded) and no
     * switch is under way. Example: with a list of 3 and counter 0, if entry 0 is not one-call the
     * counter becomes 1 and the method recurses. If entry 1 is one-call with category DEFAULT,
     * loadDefaultAd runs and the walk stops.
     */
    public final void loadNextAd() {
        System.currentTimeMillis();
        requestCounter.get();
        if (dataAds != null && !isSwitching && !firstLoaded && isLoadingAd && !isLoadingInitiated) {
            int adListSize = dataAds.getAdListSize(adType); // Ads count for the adType
            // An empty list, a counter past the end, or no available ads all end the walk through
            // onAdsExhausted.
            if (adListSize > 0 && requestCounter.get() < adListSize && availableAdsCheck()) {
                //  Retrieves an Ad object from the list by type
                DataAds.Ad ad = dataAds.getAd(adType, requestCounter.get());
                // A null entry ends the call silently, without advancing the counter.
                if (ad != null) {
                    if (ad.provideOneCall()) {
                        switch (ad.getCategory()) {
                            case DEFAULT: {
                                String adBlockUrl = buildAdUrl(ad);
                                loadDefaultAd(ad.getVastId(), ad.getBlockId(), ad.getSellerId(), adBlockUrl);
                                return;
                            }
                            case YANDEX: {
                                String adBlockUrl = buildAdUrl(ad);
                                loadYandexAd(ad.getVastId(), ad.getBlockId(), ad.getSellerId(), adBlockUrl);
                                return;
                            }
                            default:
                                loadNextAd();
                                return;
                        }
                    }
                    // Only entries that are not one-call advance the counter. If no ads remain
                    // after the step, the method returns without calling onAdsExhausted.
                    requestCounter.getAndIncrement(); //Increment counter
                    if (availableAdsCheck()) {
                        //load next
                        loadNextAd();
                    }
                }
            } else {
                onAdsExhausted();
            }
        }
    }

    public int getDefaultBlockCount() {
        return 0;
    }

    public int getExtraCount() {
        return 0;
    }

    /**
     * Returns 1 only for the first spot while nothing is playing or active, otherwise spotIndex +
     * 1. Examples: spotIndex 1 idle gives 1, spotIndex 1 with isBlockActive gives 2, spotIndex 3
     * gives 4.
     */
    public final int getAdOrdinal() {
        return (spotIndex == 1 && !isBlockActive && !vastPlayActive && !yandexPlayActive) ? 1 : spotIndex + 1;
    }

    /**
     * Creates the block's UUID on first use and keeps it until resetState empties it. All loads
     * and events of one block therefore share a session id.
     */
    public final String getSessionId() {
        if (sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /**
     * Starts a Yandex instream load with this manager as the listener, so the result comes back
     * through onInstreamAdLoaded or onInstreamAdFailedToLoad. Setting isLoadingInitiated blocks
     * further loadNextAd calls until a callback clears it. The AdLoadParam always carries the VAST
     * timeout and is only passed to recordLoad, while the fresh trace UUID is shared with
     * pendingYandexParams.
     */
    public final void loadYandexAd(int vastId, int blockId, int sellerId, String adUrl) {
        System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();

        String sessionId = getSessionId();
        int adOrdinal = getAdOrdinal();

        AdLoadParam ad = new AdLoadParam(vastId, adUrl, sessionId, blockId, adType,
                adOrdinal, sellerId, requestCounter.get() + 1,
                upid, AdsConfigurator.primaryTag, AdsConfigurator.fallbackTag,
                getExtraCount(), getDefaultBlockCount(), AdsConfigurator.vastTimeout, uuid);

        isLoadingInitiated = true;
        InstreamAdLoader instreamAdLoader = new InstreamAdLoader(context);
        instreamAdLoader.setInstreamAdLoadListener(this);

        InstreamAdRequestConfiguration adRequestConfiguration = new InstreamAdRequestConfiguration.Builder(adUrl)
                .build();
        instreamAdLoader.loadInstreamAd(context, adRequestConfiguration);
        AdsConfigurator.recordLoad(ad);
        pendingYandexParams = new AdvertisingEventParams(vastId, adUrl, getSessionId(),
                getAdOrdinal(), sellerId, blockId, upid, getDefaultBlockCount(), getExtraCount(), uuid);
    }

    /**
     * Sends a VAST request to the first loader whose busy flag is clear: slot A if firstSlotFlag
     * is false, else slot B if secondSlotFlag is false. If both flags are set no request is sent,
     * although isLoadingInitiated is still set. Loaders nulled by releaseAll are recreated first.
     * Exceptions thrown by a loader are printed and swallowed.
     */
    public final void loadDefaultAd(int vastId, int blockId, int sellerId, String adUrl) {
        if (vastLoaderA == null) {
            vastLoaderA = new VastAdLoader(context, context.getString(R.string.first),
                    (this instanceof MidrollAdManager));
            vastLoaderA.adsManager = this;
        }

        if (vastLoaderB == null) {
            vastLoaderB = new VastAdLoader(context, context.getString(R.string.second),
                    (this instanceof MidrollAdManager));
            vastLoaderB.adsManager = this;
        }
        System.currentTimeMillis();
        isLoadingInitiated = true;

        String uuid = UUID.randomUUID().toString();

        // Preroll loads use the Yandex timeout while no Yandex playback is pending
        // (secondPlaybackFinished is true). Every other load uses the VAST timeout.
        long timeOut = (secondPlaybackFinished.get() && isPreRoll) ? AdsConfigurator.yandexTimeout
                : AdsConfigurator.vastTimeout;
        String sessionId = getSessionId();
        int adOrdinal = getAdOrdinal();
        int adId = requestCounter.get() + 1;
        AdLoadParam ad = new AdLoadParam(vastId, adUrl, sessionId, blockId, adType,
                adOrdinal, sellerId, adId,
                upid, AdsConfigurator.primaryTag, AdsConfigurator.fallbackTag,
                getExtraCount(), getDefaultBlockCount(), timeOut, uuid);

        try {
            if (vastLoaderA.isIdle()) {
                vastLoaderB.isIdle();
            }
            // The slot's event params are written before the load starts, so tracking and
            // monitoring for that slot read the new URL and trace id.
            if (!firstSlotFlag) {
                System.currentTimeMillis();
                eventParamsSlotA = new AdvertisingEventParams(vastId, adUrl, getSessionId(),
                        getAdOrdinal(), sellerId, blockId, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                vastLoaderA.loadAd(ad);
                return;
            }
            if (!secondSlotFlag) {
                System.currentTimeMillis();
                eventParamsSlotB = new AdvertisingEventParams(vastId, adUrl, getSessionId(),
                        getAdOrdinal(), sellerId, blockId, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                vastLoaderB.loadAd(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the block is still loading, clears isLoadingInitiated so the load guards pass again,
     * then reloads by the ad's VAST block id. Otherwise it reports onLoadFailed.
     */
    public void retryLoad(AdLoadParam ad) {
        //Retry loading
        if (isLoadingAd) {
            isLoadingInitiated = false;
            loadAdByBlock(ad.getVastBlockId());
            return;
        }
        onLoadFailed();
    }

    /**
     * Variant of loadNextAd used when switching slots. It does not check dataAds for null,
     * firstLoaded or isSwitching, and it limits repeat loads of one one-call entry through
     * oneCallCount.
     */
    public final void loadNextOneCallAd() {
        System.currentTimeMillis();
        if (isLoadingAd && !isLoadingInitiated) {
            int adListSize = dataAds.getAdListSize(adType);// Ads count for the adType
            if (adListSize > 0) {
                if (requestCounter.get() < adListSize && availableAdsCheck()) {
                    DataAds.Ad ad = dataAds.getAd(adType, requestCounter.get());
                    if (ad != null) {
                        if (ad.provideOneCall()) {
                            int count = oneCallCount;
                            // oneCallCount values 0, 1 and 2 pass, so an entry is tried at most
                            // three times. On the fourth try the code falls through to advance the
                            // counter.
                            if (count <= 2d) {
                                oneCallCount = count + 1;
                                switch (ad.getCategory()) {
                                    case DEFAULT: {
                                        String adBlockUrl = buildAdUrl(ad);
                                        loadDefaultAd(ad.getVastId(), ad.getBlockId(), ad.getSellerId(), adBlockUrl);
                                        return;
                                    }
                                    case YANDEX: {
                                        String adBlockUrl = buildAdUrl(ad);
                                        loadYandexAd(ad.getVastId(), ad.getBlockId(), ad.getSellerId(), adBlockUrl);
                                        return;
                                    }
                                    default:
                                        // Categories other than DEFAULT and YANDEX stop here
                                        // without advancing the counter.
                                        return;
                                }
                            }
                        }

                        requestCounter.getAndIncrement(); //++
                        if (availableAdsCheck()) {
                            // Moving to a new entry resets the retry allowance for it. If no ads
                            // remain, the return below ends the call without onAdsExhausted.
                            oneCallCount = 0;
                            //load next
                            loadNextOneCallAd();
                            return;
                        }
                    }
                    return;
                }
            }
            // Reached when the list is empty, the counter is past the end, or no ads are
            // available.
            onAdsExhausted();
        }
    }

    /**
     * Entry point of a block. With data present it marks the block as loading, makes slot A the
     * current slot, restores the available count and starts loadNextAd. Without data it only sends
     * an ADSERROR event.
     */
    public final void prepareBlock(boolean isPreRoll) {
        this.isPreRoll = isPreRoll;

        if (dataAds != null) {
            isLoadingAd = true;
            isFirstSlot = true;

            dataAds.resetAdTypeCountAvailable(adType);
            loadNextAd();
            return;
        }
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        // The error carries error_message NULL dataAds. With a single entry the duplicate check
        // below cannot fire.
        Map.Entry[] errorEntries = {new AbstractMap.SimpleEntry<>("error_message", "NULL dataAds")};
        HashMap errorMap = new HashMap<>(1);
        Map.Entry errorEntry = errorEntries[0];
        Object errorKey = errorEntry.getKey();
        if (errorMap.put(errorKey, errorEntry.getValue()) != null) {
            throw new IllegalArgumentException("duplicate key: " + errorKey);
        }
        extendedEventParams.setParamsForAppend(Collections.unmodifiableMap(errorMap));

        // Placeholder keys are escaped regular expressions for the literal {{SPOTID}} and
        // {{SPOT_TYPE}} tokens, matching the keys that buildPlaceholderParams uses.
        Map.Entry[] placeholderEntries = {
                new AbstractMap.SimpleEntry<>("\\{\\{SPOTID\\}\\}", String.valueOf(spotIndex)),
                new AbstractMap.SimpleEntry<>("\\{\\{SPOT_TYPE\\}\\}", adType.getAdType())};
        HashMap placeholders = new HashMap<>(2);
        for (int i = 0; i < 2; i++) {
            Map.Entry entry = placeholderEntries[i];
            Object key = entry.getKey();
            if (placeholders.put(key, entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        extendedEventParams.setParamsForPlaceholder(Collections.unmodifiableMap(placeholders));
        AdsConfigurator.sendEvent(TrackerEnum.ADSERROR, extendedEventParams, null);
    }

    /**
     * Handles an IMA error raised during playback or loading. It first reports IMAerror_<code> for
     * the slot, attaching monitoring data only when the playing slot's player exists. A media-load
     * timeout while a slot is playing stops playback. Otherwise a loading block swaps the busy
     * slot and reloads by the block id taken from the loader that held the flag, and a block that
     * is not loading gets onLoadFailed.
     */
    public final void handlePlayerError(AdErrorEvent adErrorEvent, boolean isSlotA) {
        Objects.toString(adErrorEvent.getError());

        int vastBlockId = 0;
        MonitoringParams monitoringParams;
        if (isFirstPlaying && this.vastFirst != null) {
            monitoringParams = this.createMonitoringParams(((AdsManager) vastFirst.owner).getCurrentAd(), true);
        } else if (isSecondPlaying) {
            if (this.vastSecond != null) {
                monitoringParams = this.createMonitoringParams(((AdsManager) vastSecond.owner).getCurrentAd(), false);
            } else {
                monitoringParams = null;
            }
        } else {
            monitoringParams = null;
        }

        int code = adErrorEvent.getError().getErrorCodeNumber();
        ExtendedEventParams extendedEventParams = this.getEventParams(isSlotA);

        // Example: error code number 402 is reported as IMAerror_402.
        String errorCode = "IMAerror_" + code;
        Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("error_code", errorCode)};
        HashMap appendMap = new HashMap<>(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        if (appendMap.put(key, entry.getValue()) != null) {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
        extendedEventParams.setParamsForAppend(Collections.unmodifiableMap(appendMap));
        AdsConfigurator.sendEvent(TrackerEnum.ADSERROR, extendedEventParams, monitoringParams);

        if (adErrorEvent.getError().getErrorCode() == AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT && (this.isFirstPlaying || this.isSecondPlaying)) {
            stopAndReset();
            return;
        }
        if (this.isLoadingAd) {
            this.isLoadingInitiated = false;
            this.isSwitching = false;

            // The block id is read from the loader of the slot that was busy before the swap. If
            // neither flag is set it stays 0.
            if (firstSlotFlag) {
                firstSlotFlag = false;
                secondSlotFlag = true;
                AdLoadParam currentAd = vastLoaderA.currentParam;
                if (currentAd != null) {
                    vastBlockId = currentAd.getVastBlockId();
                }
            } else if (secondSlotFlag) {
                firstSlotFlag = true;
                secondSlotFlag = false;

                AdLoadParam currentAd = vastLoaderB.currentParam;
                if (currentAd != null) {
                    vastBlockId = currentAd.getVastBlockId();
                }
            }
            // -111 is the block id that loadVastAd assigns to directly loaded VAST ads, so those
            // are not reloaded here.
            if (vastBlockId == -111) {
                return;
            }
            this.loadAdByBlock(vastBlockId);
        } else {
            this.onLoadFailed();
        }

    }

    /**
     * Order matters. Loaders are unregistered and unlinked first, then players are released (which
     * clears isLoadingAd), then pending callbacks are removed, and state is reset last.
     */
    public final void releaseAll() {
        // Loader A is detached from its IMA AdsLoader listeners, its VastAdView is cleared and its
        // back-reference dropped before the field is nulled. loadDefaultAd and loadVastAd recreate
        // the loaders when they are needed again.
        if (vastLoaderA != null) {
            VastAdLoader loaderA = this.vastLoaderA;
            AdsLoader adsLoader = loaderA.adsLoader;
            // Removes the loader from the IMA loader's listeners.
            if (adsLoader != null) {
                adsLoader.removeAdsLoadedListener(loaderA);
                adsLoader.removeAdErrorListener(loaderA);
            }

            VastAdLoader loader = vastLoaderA;
            VastAdView view = loader.vastRequest;
            if (view != null) {
                view.clear();
                loader.vastRequest = null;
            }
            if (loader.adsManager != null) {
                loader.adsManager = null;
            }
            vastLoaderA = null;
        }

        // The same teardown as for loader A, applied to loader B.
        if (vastLoaderB != null) {
            VastAdLoader loadB = this.vastLoaderB;
            AdsLoader adsLoader = loadB.adsLoader;
            // Removes the loader from the IMA loader's listeners.
            if (adsLoader != null) {
                adsLoader.removeAdsLoadedListener(loadB);
                adsLoader.removeAdErrorListener(loadB);
            }

            VastAdLoader loader = vastLoaderB;
            VastAdView view = loader.vastRequest;
            if (view != null) {
                view.clear();
                loader.vastRequest = null;
            }
            if (loader.adsManager != null) {
                loader.adsManager = null;
            }
            vastLoaderB = null;
        }

        releaseVastAndYandex();

        System.currentTimeMillis();

        try {
            // Only runnableDelay is removed from handlerDelay. Everything queued on handler is
            // removed, and handler is then nulled, so later loadAdByBlock calls cannot post
            // retries until initHandlers runs.
            if (handlerDelay != null && runnableDelay != null) {
                handlerDelay.removeCallbacks(runnableDelay);
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetState();
    }

    /**
     * Clearing isLoadingAd first sends later load and error callbacks down their onLoadFailed
     * paths.
     */
    public final void releaseVastAndYandex() {
        System.currentTimeMillis();

        isLoadingAd = false;

        // Each VAST player loses its listeners before it is paused and destroyed. Each slot field
        // is then nulled, so the isFirstVastActive family of checks reports false.
        if (vastFirst != null) {
            vastFirst.removeListeners();

            vastFirst.pause();
            vastFirst.destroy();
            vastFirst = null;
        }
        if (vastSecond != null) {
            vastSecond.removeListeners();

            vastSecond.pause();
            vastSecond.destroy();
            vastSecond = null;
        }

        if (yandexFirst != null) {
            yandexFirst.destroy();
            yandexFirst = null;
        }
        if (yandexSecond != null) {
            yandexSecond.destroy();
            yandexSecond = null;
        }

        if (cueData != null) {
            CueManager cue = cueData;
            // Cancels the job of the manager's ping scope.
            Job marker = (Job) ((CoroutineScope) cue.owner).getCoroutineContext().get(Job.Key);
            if (marker != null) {
                marker.cancel((java.util.concurrent.CancellationException) null);
            }
            cueData = null;
        }
    }

    /**
     * Reports a creative rejected as similar, using monitoring data of the playing slot when there
     * is one. While loading, it swaps the busy slot and looks up the entry at the current counter.
     * A missing entry gives onLoadFailed. Example: the first error in a row sets consecutiveErrors
     * to 1 and reloads the same entry into the free slot. The second error sets it back to 0 and
     * reloads by the entry's block id.
     */
    public void onSimilarAdsError(boolean isSlotA, Ad adImpl, String vastUrl) {
        consecutiveErrors++;

        MonitoringParams monitoringParams = null;
        if (isFirstPlaying && this.vastFirst != null) {
            monitoringParams = this.createMonitoringParams(adImpl, true);
        } else if (isSecondPlaying && this.vastSecond != null) {
            monitoringParams = this.createMonitoringParams(adImpl, false);
        }
        ExtendedEventParams extendedEventParams = this.getEventParams(isSlotA);

        // The code is built from the same two Ad values that storeCreativeData and
        // containsCreative use.
        String command = "Similar_ads_error_" + adImpl.getAdId() + "_" + adImpl.getCreativeId();
        Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("error_code", command)};
        HashMap appendMap = new HashMap<>(1);
        Map.Entry entry = entries[0];
        Object entryKey = entry.getKey();
        if (appendMap.put(entryKey, entry.getValue()) != null) {
            throw new IllegalArgumentException("duplicate key: " + entryKey);
        }
        extendedEventParams.setParamsForAppend(Collections.unmodifiableMap(appendMap));
        AdsConfigurator.sendEvent(TrackerEnum.ADSERROR, extendedEventParams, monitoringParams);

        if (this.isLoadingAd) {
            this.isLoadingInitiated = false;
            this.isSwitching = false;

            toggleVastLoaderSlot();
            DataAds dataAds = this.dataAds;

            DataAds.Ad currentAd = dataAds.getAd(adType, requestCounter.get());

            if (currentAd != null) {
                if (consecutiveErrors >= 2) {
                    consecutiveErrors = 0;
                    loadAdByBlock(currentAd.getBlockId());
                } else {
                    // Repeats the loadDefaultAd build inline, except that the ordinal is spotIndex
                    // rather than getAdOrdinal. Exceptions from the loader are printed and
                    // swallowed.
                    int vastBlockId = currentAd.getVastId();
                    String adBlockUrl = buildAdUrl(currentAd);
                    int adBlockId = currentAd.getBlockId();
                    int sellerId = currentAd.getSellerId();

                    System.currentTimeMillis();
                    isLoadingInitiated = true;

                    String uuid = UUID.randomUUID().toString();

                    long timeOut = (secondPlaybackFinished.get() && isPreRoll) ? AdsConfigurator.yandexTimeout
                            : AdsConfigurator.vastTimeout;

                    String sessionId = getSessionId();
                    int adOrdinal = spotIndex;
                    int adId = requestCounter.get() + 1;

                    AdLoadParam ad = new AdLoadParam(vastBlockId, adBlockUrl, sessionId, adBlockId, adType, adOrdinal,
                            sellerId, adId, upid, AdsConfigurator.primaryTag, AdsConfigurator.fallbackTag,
                            getExtraCount(), getDefaultBlockCount(), timeOut, uuid);

                    try {
                        // Same slot choice as loadDefaultAd: slot A when its flag is clear, else
                        // slot B when its flag is clear, else nothing is sent.
                        if (!firstSlotFlag) {
                            System.currentTimeMillis();
                            eventParamsSlotA = new AdvertisingEventParams(vastBlockId, adBlockUrl, getSessionId(),
                                    spotIndex, sellerId, adBlockId, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                            vastLoaderA.loadAd(ad);
                        } else {
                            if (!secondSlotFlag) {
                                System.currentTimeMillis();
                                eventParamsSlotB = new AdvertisingEventParams(vastBlockId, adBlockUrl, getSessionId(),
                                        spotIndex, sellerId, adBlockId, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                                vastLoaderB.loadAd(ad);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                onLoadFailed();
            }
        } else {
            onLoadFailed();
        }

    }

    /**
     * Shows the container of the slot that is playing and hides the other, pulling the tagged
     * player view to the front. A missing tagged view throws inside the try and is ignored. With
     * neither slot playing nothing changes.
     */
    public final void updateContainerVisibility() {
        System.currentTimeMillis();
        if (isFirstPlaying) {
            if (vastSecond != null) {
                if (this.secondContainer != null) {
                    this.secondContainer.getChildCount();
                    this.secondContainer.setVisibility(View.INVISIBLE);
                }
            }
            if (vastFirst != null) {
                if (this.firstContainer != null) {
                    this.firstContainer.getChildCount();
                    this.firstContainer.setVisibility(View.VISIBLE);

                    try {
                        this.firstContainer.findViewWithTag("FirstPLAY").bringToFront();

                        this.firstContainer.getRootView().bringToFront();
                        this.firstContainer.getRootView().invalidate();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (isSecondPlaying) {
            if (vastSecond != null) {
                if (this.secondContainer != null) {
                    this.secondContainer.getChildCount();
                    this.secondContainer.setVisibility(View.VISIBLE);

                    try {
                        this.secondContainer.findViewWithTag("SecondPLAY").bringToFront();

                        this.secondContainer.invalidate();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (vastFirst != null) {
                if (this.firstContainer != null) {
                    this.firstContainer.getChildCount();
                    this.firstContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Disables only the first active player, checking first VAST, second VAST, first Yandex, then
     * second Yandex. It then reports that playback stopped through setPlaying(false) and calls
     * isBlockEnded.
     */
    public final void stopAndReset() {
        if (isFirstVastActive()) {
            RendererMediaClock player = vastFirst;
            if (player != null) {
                player.enabled = false;
            }
        } else if (isSecondVastActive()) {
            RendererMediaClock player = vastSecond;
            if (player != null) {
                player.enabled = false;
            }
        } else if (isFirstYandexActive()) {
            YandexAdsHelper helper = yandexFirst;
            if (helper != null) {
                helper.doResume = false;
            }
        } else if (isSecondYandexActive()) {
            YandexAdsHelper helper = yandexSecond;
            if (helper != null) {
                helper.doResume = false;
            }
        }
        setPlaying(false);

        isBlockEnded();
    }

    /**
     * Order matters here. Players are released first, which clears isLoadingAd, then onLoadFailed
     * runs while the old counters are still set, and resetState runs last.
     */
    public final void resetAll() {
        releaseVastAndYandex();
        onLoadFailed();
        resetState();
    }

    /**
     * Spends the time budget on the next ad. Example: a budget of 30 and an ad of 12 leaves 18 and
     * attaches that slot. An ad of 40 against 30 swaps slots and tries the next one-call ad. A
     * budget below 5 only clears isSwitching.
     */
    public final void onRemainingTime(boolean isSlotA, boolean isSlotB, double remainingTime) {
        double current = this.remainingTime;
        if (current < 5.0) {
            isSwitching = false;
            return;
        }
        if (remainingTime > current) {
            isSwitching = false;
            toggleVastLoaderSlot();
            loadNextOneCallAd();
            return;
        }
        // oneCallCount is cleared because an ad fitted the budget, so the next entry gets its full
        // allowance of one-call tries.
        oneCallCount = 0;
        this.remainingTime = current - remainingTime;
        attachContainer(isSlotA, isSlotB);
    }

    /**
     * The flag selects the record: true writes firstCreative, false writes secondCreative.
     */
    public final void storeCreativeData(Ad adImpl, boolean z) {
        if (z) {
            firstCreative = new AdCreativeData(adImpl.getAdId(), adImpl.getCreativeId());
            return;
        }
        secondCreative = new AdCreativeData(adImpl.getAdId(), adImpl.getCreativeId());
    }

    public final boolean isFirstVastActive() {
        return vastFirst != null && vastFirst.enabled;
    }

    public final boolean isSecondVastActive() {
        return vastSecond != null && vastSecond.enabled;
    }

    public final boolean isFirstYandexActive() {
        return yandexFirst != null && yandexFirst.doResume;
    }

    public final boolean isSecondYandexActive() {
        return yandexSecond != null && yandexSecond.doResume;
    }

    /**
     * Loads a VAST URL directly, without an ad list entry. It fills the URL tokens
     * case-insensitively and uses -111 as the block id, which handlePlayerError uses to skip
     * reloads. Example: pst 10 becomes 15, pst -12 becomes 0, and a duration of 0 or an availNum
     * of 0 leaves that token empty.
     */
    public final void loadVastAd(String vastUrl, int pst, int availNum, long duration) {
        System.currentTimeMillis();
        isLoadingInitiated = true;
        isCompleted = true;

        if (vastLoaderA == null) {
            vastLoaderA = new VastAdLoader(context, context.getString(R.string.first), true);
            vastLoaderA.adsManager = this;
        }

        if (vastLoaderB == null) {
            vastLoaderB = new VastAdLoader(context, context.getString(R.string.second), true);
            vastLoaderB.adsManager = this;
        }

        String uuid = UUID.randomUUID().toString();

        // The adjusted pst is also passed in the extra-count position of the AdLoadParam.
        int updPst = Math.max(pst + 5, 0);
        String paramDur = (duration == 0L) ? "" : String.valueOf(duration);
        String paramAvail = (availNum > 0) ? String.valueOf(availNum) : "";
        String url = vastUrl.replaceAll("(?i)\\{\\{UPID\\}\\}", upid)
                .replaceAll("(?i)\\{\\{DUR\\}\\}", paramDur)
                .replaceAll("(?i)\\{\\{PST\\}\\}", String.valueOf(updPst))
                .replaceAll("(?i)\\{\\{AVAIL_NUM\\}\\}", paramAvail)
                .replaceAll("(?i)\\{\\{TRACEID\\}\\}", uuid);

        String sessionId = getSessionId();

        int adOrdinal = getAdOrdinal();
        int adId = requestCounter.get() + 1;

        AdLoadParam ad = new AdLoadParam(0, url, sessionId, -111, adType,
                adOrdinal, 0, adId, "",
                AdsConfigurator.primaryTag, AdsConfigurator.fallbackTag, updPst, getDefaultBlockCount(),
                AdsConfigurator.vastTimeout, uuid);

        try {
            if (vastLoaderA.isIdle()) {
                vastLoaderB.isIdle();
            }

            // Instead of loadAd, this path sets currentParam and directLoad on the loader and
            // calls requestVast. If the loader has no vastRequest, the getName call throws and the
            // exception is printed and swallowed.
            if (!firstSlotFlag) {
                System.currentTimeMillis();
                eventParamsSlotA = new AdvertisingEventParams(0, url, getSessionId(),
                        getAdOrdinal(), 0, -111, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                VastAdLoader targetLoader = vastLoaderA;
                targetLoader.currentParam = ad;
                ad.getVastUrl();
                targetLoader.vastRequest.getName();
                targetLoader.directLoad = true;
                targetLoader.requestVast(ad);
                return;
            }
            if (!secondSlotFlag) {
                System.currentTimeMillis();
                eventParamsSlotB = new AdvertisingEventParams(0, url, getSessionId(),
                        getAdOrdinal(), 0, -111, upid, getDefaultBlockCount(), getExtraCount(), uuid);
                VastAdLoader targetLoader = vastLoaderB;
                targetLoader.currentParam = ad;
                ad.getVastUrl();
                targetLoader.vastRequest.getName();
                targetLoader.directLoad = true;
                targetLoader.requestVast(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a failed VAST load. It is ignored unless a request is in flight. It sends
     * IMAerror_<code> for the slot and builds monitoring data whose no-banner flag is "1" when the
     * error message contains nobanner. Codes 1010 and 303 are tracked as VAST_LOADED, and every
     * other code goes to the configurator's reportError when one is set. retryLoad always runs
     * last.
     */
    public final void handleLoadError(AdLoadParam ad, AdErrorEvent adErrorEvent, boolean isSlotA) {
        ad.getVastBlockId();

        if (!isLoadingInitiated) {
            return;
        }

        ExtendedEventParams extendedParams = getEventParams(isSlotA);
        int errorCodeValue = adErrorEvent.getError().getErrorCodeNumber();
        int adErrorCode = errorCodeValue;

        String errorCode = "IMAerror_" + errorCodeValue;
        Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("error_code", errorCode)};
        HashMap appendMap = new HashMap<>(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        if (appendMap.put(key, entry.getValue()) != null) {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
        extendedParams.setParamsForAppend(Collections.unmodifiableMap(appendMap));

        AdsConfigurator.sendEvent(TrackerEnum.ADSERROR, extendedParams, null);

        String noBannerFlag = adErrorEvent.getError().getMessage().contains("nobanner") ? "1" : "0";
        MonitoringParams monitorParams = createMonitoringParamsForUrl(getAdvertisingParams(isSlotA).getVastUrl(), noBannerFlag);

        if (adErrorCode != 1010 && adErrorCode != 303) {
            // The name of the IMA error code, e.g. "VAST_MEDIA_LOAD_TIMEOUT".
            String errorName = adErrorEvent.getError().getErrorCode().name();
            MonitoringError monitoringError = new MonitoringError(errorName, String.valueOf(adErrorCode));

            TrackerEvents trackerEvents = AdsConfigurator.trackerEvents;
            if (trackerEvents != null) {
                AdsConfigurator configurator = trackerEvents.configurator;
                if (configurator != null) {
                    configurator.reportError(monitorParams, monitoringError);
                }
            }
        } else {
            AdsConfigurator.trackEvent(TrackerEnum.VAST_LOADED, monitorParams);
        }

        retryLoad(ad);
    }

    @Override
    public final void onInstreamAdFailedToLoad(String reason) {
        if (!this.isLoadingAd) {
            onLoadFailed();
        } else {
            this.isLoadingInitiated = false;
            int counter = this.requestCounter.get();
            this.loadAdByBlock(counter);
        }
    }

    /**
     * Zeroes the available count of the entry that getAd returns for this value. If ads remain and
     * a handler exists, it posts a DelayedAction with code 1 after 100 ms. Otherwise it calls
     * onAdsExhausted and then onNoAds.
     */
    public final void loadAdByBlock(int blockId) {
        System.currentTimeMillis();
        DataAds dataAds = this.dataAds;
        DataAds.Ad targetAd = dataAds.getAd(adType, blockId);
        if (targetAd != null) {
            targetAd.zeroCountAvailable();
        }

        if (this.handler != null && availableAdsCheck()) {
            this.handler.postDelayed(new DelayedAction(this, 1), 100L);
            return;
        }
        onAdsExhausted();
        onNoAds(adType);
    }

    /**
     * Empties both slot containers and forgets them, so the next attachContainer looks them up
     * again.
     */
    public final void clearContainers() {
        if (this.firstContainer != null) {
            this.firstContainer.removeAllViews();
            this.firstContainer = null;
        }

        if (this.secondContainer != null) {
            this.secondContainer.removeAllViews();
            this.secondContainer = null;
        }
    }

    /**
     * Attaches a slot's container to the outer layout on first use, then starts its IMA AdsManager
     * if the player has one. Slot A looks up first_container inside its VAST UI view and starts
     * visible. Slot B looks up second_container from the root view and starts invisible until
     * updateContainerVisibility shows it. A missing container throws IllegalStateException.
     */
    public final void attachContainer(boolean isSlotA, boolean isSlotB) {
        System.currentTimeMillis();
        this.container.getChildCount();
        if (isSlotA) {
            if (firstContainer == null) {
                ViewGroup group = (ViewGroup) ((VastAdView) vastFirst.clock).getVastUiContainer()
                        .findViewById(R.id.first_container);
                firstContainer = group;
                if (group == null) {
                    throw new IllegalStateException("initializationsAdsLogic first");
                }
                group.setVisibility(View.VISIBLE);

                if (firstContainer.getLayoutParams() == null) {
                    // With no layout params of its own, the container is added using the outer
                    // layout's params object with CENTER_IN_PARENT set on it.
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) this.container.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    this.container.addView(firstContainer, layoutParams);
                } else {
                    this.container.addView(firstContainer);
                }
            }
            firstContainer.getChildCount();

            RendererMediaClock rendererMediaClock = vastFirst;
            if (rendererMediaClock.owner != null) {
                rendererMediaClock.paused = false;
                ((VastAdView) rendererMediaClock.clock).getName();
                ((AdsManager) rendererMediaClock.owner).start();
            }
        } else if (isSlotB) {
            if (secondContainer == null) {
                ViewGroup group = (ViewGroup) ((VastAdView) vastSecond.clock).getVastUiContainer().getRootView()
                        .findViewById(R.id.second_container);
                secondContainer = group;
                if (group == null) {
                    throw new IllegalStateException("initializationsAdsLogic first");
                }
                group.setVisibility(View.INVISIBLE);

                if (secondContainer.getLayoutParams() == null) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) this.container.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    this.container.addView(secondContainer, layoutParams);
                } else {
                    this.container.addView(secondContainer);
                }
            } else {
                this.container.getChildCount();
            }
            secondContainer.getChildCount();

            RendererMediaClock rendererMediaClock = vastSecond;
            if (rendererMediaClock.owner != null) {
                rendererMediaClock.paused = false;
                ((VastAdView) rendererMediaClock.clock).getName();
                ((AdsManager) rendererMediaClock.owner).start();
            }
        }
    }

    /**
     * Posts a DelayedAction with code 1 after one second on a new local handler. releaseAll only
     * clears handler and handlerDelay, so it does not reach this posting.
     */
    public final void scheduleRetry() {
        System.currentTimeMillis();
        // 1 second delay
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedAction(BaseAdManager.this, 1), 1000L);
    }

    /**
     * The same monitoring data goes both to sendEvent, together with the slot's placeholders, and
     * to trackEvent.
     */
    public final void trackAdEvent(Ad adImpl, boolean isSlotA, TrackerEnum trackerEnum) {
        MonitoringParams monitoringParams = createMonitoringParams(adImpl, isSlotA);
        ExtendedEventParams extendedParams = getEventParams(isSlotA);
        AdsConfigurator.sendEvent(trackerEnum, extendedParams, monitoringParams);
        AdsConfigurator.trackEvent(trackerEnum, monitoringParams);
    }

    /**
     * Setting doResume makes isFirstYandexActive or isSecondYandexActive report true, which
     * stopAndReset relies on.
     */
    public final void startYandexPlayback(boolean isSlotA, boolean isSlotB) {
        System.currentTimeMillis();
        this.adCategory = AdCategory.YANDEX;
        if (isSlotA) {
            YandexAdsHelper yandexAdsHelper = this.yandexFirst;
            if (yandexAdsHelper != null) {
                yandexAdsHelper.doResume = true;
                yandexAdsHelper.playAd();
            }
            return;
        }
        if (isSlotB) {
            YandexAdsHelper yandexAdsHelper = this.yandexSecond;
            if (yandexAdsHelper != null) {
                yandexAdsHelper.doResume = true;
                yandexAdsHelper.playAd();
            }
        }

    }

    /**
     * Does nothing unless a block is active. CLIENT_AD_BLOCK_END is sent on every call made while
     * the block is active, and CONTENT_BEGIN only on the first.
     */
    public final void onBlockEnd() {
        if (isBlockActive) {
            blockEnded.set(true);
            AdsConfigurator.sendTimedEvent(TrackerEnum.CLIENT_AD_BLOCK_END, upid, getSessionId());
            if (contentBeginPending) {
                contentBeginPending = false;
                AdsConfigurator.sendTimedEvent(TrackerEnum.CONTENT_BEGIN, upid, getSessionId());
            }
        }
    }

    /**
     * Uses the Yandex params of slot A when firstIsYandex is set, otherwise those of slot B.
     */
    public final void trackSimpleEvent(TrackerEnum trackerEnum) {
        AdvertisingEventParams params = firstIsYandex ? eventParamsGeneric : eventParamsSecondary;
        ExtendedEventParams extendedParams = buildPlaceholderParams(params);
        AdsConfigurator.sendEvent(trackerEnum, extendedParams, null);
    }

    /**
     * Compares ad id and creative id with Objects.equals, so null values match each other. It
     * returns true on the first matching entry of creativeList.
     */
    public final boolean containsCreative(Ad adImpl) {
        String adId = adImpl.getAdId();
        String adName = adImpl.getCreativeId();
        for (AdCreativeData adCreativeData : creativeList) {
            adCreativeData.getAdId();
            adCreativeData.getCreativeId();
            if (Objects.equals(adCreativeData.getAdId(), adId) && Objects.equals(adCreativeData.getCreativeId(), adName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onInstreamAdLoaded(InstreamAd instreamAd) {
        // A result that arrives after the block stopped loading only triggers onLoadFailed.
        // Otherwise the ad goes to one of the two Yandex slots and is bound there.
        instreamAd.getAdBreaks().size();
        System.currentTimeMillis();

        if (isLoadingAd) {
            isLoadingInitiated = false;
            // Once firstLoaded is set, loadNextAd issues no more requests until resetState
            // clears it.
            firstLoaded = true;

            // switch between the two Yandex slots

            if (!vastPlayActive) {
                // The two flags alternate Yandex loads between the two slots. The first load goes
                // to slot A (vastPlayActive), the next to slot B, then back to A. firstIsYandex marks
                // A and secondIsYandex marks B for bindAd below.
                vastPlayActive = true;
                yandexPlayActive = false;
                eventParamsGeneric = pendingYandexParams;
            } else if (!yandexPlayActive) {
                vastPlayActive = false;
                yandexPlayActive = true;
                eventParamsSecondary = pendingYandexParams;
            }

            System.currentTimeMillis();
            System.currentTimeMillis();

            // firstLoaded was set just above, so this branch always runs. Slot A builds its
            // ExoAdPlayer on cueHolder.cues and slot B on cueHolder.owner.
            if (firstLoaded) {
                if (vastPlayActive) {
                    String name;
                    InstreamAdContainer adContainer = new InstreamAdContainer(context,
                            (YandexAdViewLayout) cueHolder.cues, name = context.getString(R.string.first));
                    PlayerView playerView;
                    (adContainer.adPlayer = new ExoAdPlayer(playerView = adContainer.playerView, context, name))
                            .eventListener = adContainer.eventListener;
                    playerView.setFocusable(true);
                    yandexFirst = new YandexAdsHelper(adContainer, instreamAd, 0);
                    firstIsYandex = true;
                    secondIsYandex = false;
                } else if (yandexPlayActive) {
                    String name;
                    InstreamAdContainer adContainer = new InstreamAdContainer(context,
                            (YandexAdViewLayout) cueHolder.owner, name = context.getString(R.string.second));
                    PlayerView playerView;
                    (adContainer.adPlayer = new ExoAdPlayer(playerView = adContainer.playerView, context, name))
                            .eventListener = adContainer.eventListener;
                    playerView.setFocusable(true);
                    yandexSecond = new YandexAdsHelper(adContainer, instreamAd, 1);
                    firstIsYandex = false;
                    secondIsYandex = true;
                }
            }
            System.currentTimeMillis();

            if (vastPlayActive) {
                onYandexReady(yandexFirst);
            } else if (yandexPlayActive) {
                onYandexReady(yandexSecond);
            }
            // bindAd runs on the slot just filled, after onYandexReady has seen it.
            if (firstIsYandex) {
                yandexFirst.bindAd();
                return;
            }
            if (secondIsYandex) {
                yandexSecond.bindAd();
            }
        } else {
            onLoadFailed();
        }
    }

    /**
     * Slot A takes priority if both flags are true. The player of the chosen slot must not be
     * null.
     */
    public final void pausePlayers(boolean isSlotA, boolean isSlotB) {
        if (isSlotA) {
            vastFirst.pause();
        } else if (isSlotB) {
            vastSecond.pause();
        }
    }

    /**
     * A null ad gives empty creative id and ad system values and an empty final flag, while a real
     * ad gives "0". The block count is blockCount plus extraCount, and the key and URL come from
     * slot A or slot B.
     */
    public final MonitoringParams createMonitoringParams(Ad adImpl, boolean isSlotA) {
        return new MonitoringParams(adImpl != null ? adImpl.getCreativeId() : "", String.valueOf(adOrdinal),
                String.valueOf(blockCount + extraCount), isSlotA ? vastBlockKey : yandexBlockKey,
                adImpl != null ? adImpl.getAdSystem() : "", getAdvertisingParams(isSlotA).getVastUrl(), adImpl != null ? "0" : "");
    }

    /**
     * Carries only the ordinal, the URL and the no-banner flag. The other fields are empty.
     */
    public final MonitoringParams createMonitoringParamsForUrl(String vastUrl, String noBannerFlag) {
        return new MonitoringParams("", String.valueOf(adOrdinal), "", "", "", vastUrl, noBannerFlag);
    }

    public final AdvertisingEventParams getAdvertisingParams(boolean isSlotA) {
        return isSlotA ? eventParamsSlotA : eventParamsSlotB;
    }

    /**
     * Resumes the slot's IMA AdsManager when there is one and marks the category as DEFAULT. The
     * block becomes active only while isEnabled is true.
     */
    public final void resumePlayback(boolean isSlotA, boolean isSlotB) {
        System.currentTimeMillis();
        this.adCategory = AdCategory.DEFAULT;
        if (isSlotA) {
            RendererMediaClock rendererMediaClock = vastFirst;
            if (rendererMediaClock.owner != null) {
                rendererMediaClock.paused = false;
                ((VastAdView) rendererMediaClock.clock).getName();
                ((AdsManager) rendererMediaClock.owner).resume();
            }
            if (isEnabled) {
                isBlockActive = true;
            }
        } else if (isSlotB) {
            RendererMediaClock rendererMediaClock = vastSecond;
            if (rendererMediaClock.owner != null) {
                rendererMediaClock.paused = false;
                ((VastAdView) rendererMediaClock.clock).getName();
                ((AdsManager) rendererMediaClock.owner).resume();
            }
            if (isEnabled) {
                isBlockActive = true;
            }
        }
    }

    /**
     * Event params follow isSlotA, and the monitoring URL comes from the chosen slot's params.
     * With neither flag set nothing is sent.
     */
    public final void trackResume(boolean isSlotA, boolean isSlotB) {
        ExtendedEventParams extendedEventParams = this.getEventParams(isSlotA);
        if (isSlotA) {
            MonitoringParams monitoringParams = this.createMonitoringParamsForUrl(eventParamsSlotA.getVastUrl(), "0");
            AdsConfigurator.sendEvent(TrackerEnum.CLIENT_AD_RESUME, extendedEventParams, monitoringParams);
        } else if (isSlotB) {
            MonitoringParams monitoringParams = this.createMonitoringParamsForUrl(eventParamsSlotB.getVastUrl(), "0");
            AdsConfigurator.sendEvent(TrackerEnum.CLIENT_AD_RESUME, extendedEventParams, monitoringParams);

        }

    }

    /**
     * Mirror of trackResume for pause events, with the same slot rules.
     */
    public final void trackPause(boolean isSlotA, boolean isSlotB) {
        ExtendedEventParams extendedEventParams = this.getEventParams(isSlotA);
        if (isSlotA) {
            MonitoringParams monitoringParams = this.createMonitoringParamsForUrl(eventParamsSlotA.getVastUrl(), "0");
            AdsConfigurator.sendEvent(TrackerEnum.CLIENT_AD_PAUSE, extendedEventParams, monitoringParams);

        } else if (isSlotB) {
            MonitoringParams monitoringParams = this.createMonitoringParamsForUrl(eventParamsSlotB.getVastUrl(), "0");
            AdsConfigurator.sendEvent(TrackerEnum.CLIENT_AD_PAUSE, extendedEventParams, monitoringParams);
        }
    }

    public final ExtendedEventParams getEventParams(boolean isSlotA) {
        return buildPlaceholderParams(isSlotA ? eventParamsSlotA : eventParamsSlotB);
    }

    /**
     * Null params fall back to the defaults. ADBLOCKUID is filled from getSessionId, which creates
     * a session id if none exists. Each & in the VAST URL becomes ~, so a=1&b=2 is sent as
     * a=1~b=2.
     */
    public final ExtendedEventParams buildPlaceholderParams(AdvertisingEventParams eventParams) {
        if (eventParams == null) {
            eventParams = AdvertisingEventParams.getDefaultParams();
        }
        ExtendedEventParams params = new ExtendedEventParams();

        String upid = eventParams.getUpid();
        String sellerId = String.valueOf(eventParams.getSellerId());
        String adBlockUid = getSessionId();
        String spotId = eventParams.getSpotId();
        String spotType = adType.getAdType();
        String dur = String.valueOf(eventParams.getBlockDuration());
        String pst = String.valueOf(eventParams.getPstTime());
        String vastId = String.valueOf(eventParams.getVastId());
        String vastUrl = eventParams.getVastUrl().replace('&', '~');
        String traceId = eventParams.getTraceId();


        Map.Entry upidEntry = new AbstractMap.SimpleEntry<>("\\{\\{UPID\\}\\}", upid);
        Map.Entry sellerIdEntry = new AbstractMap.SimpleEntry<>("\\{\\{SELLER_ID\\}\\}", sellerId);
        Map.Entry adBlockUidEntry = new AbstractMap.SimpleEntry<>("\\{\\{ADBLOCKUID\\}\\}", adBlockUid);
        Map.Entry spotIdEntry = new AbstractMap.SimpleEntry<>("\\{\\{SPOTID\\}\\}", spotId);
        Map.Entry spotTypeEntry = new AbstractMap.SimpleEntry<>("\\{\\{SPOT_TYPE\\}\\}", spotType);
        Map.Entry durEntry = new AbstractMap.SimpleEntry<>("\\{\\{DUR\\}\\}", dur);
        Map.Entry pstEntry = new AbstractMap.SimpleEntry<>("\\{\\{PST\\}\\}", pst);
        Map.Entry vastIdEntry = new AbstractMap.SimpleEntry<>("\\{\\{VAST_TAG_ID\\}\\}", vastId);
        Map.Entry vastUrlEntry = new AbstractMap.SimpleEntry<>("\\{\\{VAST_TAG_URL\\}\\}", vastUrl);
        Map.Entry traceIdEntry = new AbstractMap.SimpleEntry<>("\\{\\{TRACEID\\}\\}", traceId);

        Map.Entry[] entries = {upidEntry, sellerIdEntry,
                adBlockUidEntry, spotIdEntry, spotTypeEntry, durEntry, pstEntry,
                vastIdEntry, vastUrlEntry, traceIdEntry};

        HashMap paramsMap = new HashMap<>(10);
        for (int i = 0; i < 10; i++) {
            Map.Entry entry = entries[i];
            Object key = entry.getKey();
            // The ten keys must stay distinct. A duplicate throws.
            if (paramsMap.put(key, entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        params.setParamsForPlaceholder(Collections.unmodifiableMap(paramsMap));

        return params;
    }

}
