package nsk.ads.sdk.library.adsmanagment.loader;

import android.content.Context;
import android.util.Xml;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastVideoView;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.sequences.SequencesKt;
import nsk.ads.sdk.library.networking.PingUrl;
import okhttp3.Request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Загрузчик и управлятор отображением рекламы.
 * Класс загружает VAST-ответ, передаёт его в IMA, создаёт рекламные элементы
 * и передаёт ошибки и события в рекламный менеджер.
 */
public final class VastAdLoader implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {
    /**
     * Created once in the constructor and bound to the VastAdView's UI container and player; every
     * request from processVastResponse goes through it.
     */
    public final AdsLoader adsLoader;
    public final String adTag;

    public final Context context;
    public final boolean skipOffsetCutEnabled;

    public final ImaSdkFactory sdkFactory;
    /**
     * Supplies the IMA display container, the player and the content progress provider, and is
     * handed to the renderer slots on each load.
     */
    public VastAdView vastRequest;

    public final HttpClientHolder httpClient;

    /**
     * True from loadAd until IMA answers through onAdsManagerLoaded or onAdError.
     */
    public boolean requestPending;
    /**
     * onVastLoad tracking URLs from the latest VAST text; starts as the empty immutable list and
     * is reset to it after pinging.
     */
    public List pendingTrackingUrls;
    /**
     * Set by loadAd; while it is null, onAdsManagerLoaded ignores results and onAdError passes
     * null on to the manager.
     */
    public AdLoadParam currentParam;
    /** Set for loads that bypass loadAd (BaseAdManager.loadVastAd). */
    public boolean directLoad;
    /**
     * Receives results; while it is null, local rejections are dropped and IMA results are
     * ignored.
     */
    public BaseAdManager adsManager;

    /**
     * Precondition: ImaSdkInitializer.initialize has already run; otherwise IllegalStateException
     * is thrown after the VastAdView and the HTTP holder have been created.
     */
    public VastAdLoader(Context context, String adTag, boolean skipOffsetCutEnabled) {
        this.currentParam = null;
        this.pendingTrackingUrls = Collections.EMPTY_LIST;
        this.context = context;
        this.adTag = adTag;
        this.skipOffsetCutEnabled = skipOffsetCutEnabled;
        System.currentTimeMillis();
        VastAdView vastAdView = new VastAdView(context, adTag);
        vastAdView.setName(adTag);
        this.vastRequest = vastAdView;
        this.httpClient = new HttpClientHolder(AdsConfigurator.getHttpClient());
        if (!ImaSdkInitializer.initialized) {
            throw new IllegalStateException("ImaSdkManager not initialized. Call initialize() first.");
        }
        ImaSdkFactory factory = ImaSdkInitializer.sdkFactory;
        if (factory == null) {
            throw new IllegalStateException("ImaSdkFactory is null after initialization. This should not happen.");
        }
        this.sdkFactory = factory;
        if (!ImaSdkInitializer.initialized) {
            throw new IllegalStateException("ImaSdkManager not initialized. Call initialize() first.");
        }
        ImaSdkSettings sdkSettings = ImaSdkInitializer.sdkSettings;
        if (sdkSettings == null) {
            throw new IllegalStateException("ImaSdkSettings is null after initialization. This should not happen.");
        }
        FrameLayout vastUiContainer = this.vastRequest.getVastUiContainer();
        VideoAdPlayer videoAdPlayer = this.vastRequest.getVideoAdPlayer();
        // The display container ties IMA to this loader's VastAdView, and the loader then
        // registers itself for both loaded and error events.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(vastUiContainer, videoAdPlayer);
        this.adsLoader = this.sdkFactory.createAdsLoader(context, sdkSettings, adDisplayContainer);
        this.adsLoader.addAdsLoadedListener(this);
        this.adsLoader.addAdErrorListener(this);
        System.currentTimeMillis();
    }

    /**
     * Every local rejection uses type LOAD and code VAST_MALFORMED_RESPONSE, including the no-ad
     * case, so the manager sees one code for all of them.
     */
    public static AdErrorHolder createErrorHolder(String str) {
        return new AdErrorHolder(new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_MALFORMED_RESPONSE, str));
    }

    @Override // AdsLoader.AdsLoadedListener
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        AdsManager contentAwareSession = adsManagerLoadedEvent.getAdsManager();
        System.currentTimeMillis();
        this.requestPending = false;
        BaseAdManager manager = this.adsManager;
        // Without a manager or a current param nothing happens, and pending tracking URLs stay
        // queued for a later load.
        if (manager != null && this.currentParam != null) {
            VastAdView vastAdView = this.vastRequest;
            vastAdView.getName();
            if (manager.isCompleted) {
                manager.isCompleted = false;
            }
            // Only a manager still loading an ad takes the session; otherwise it is told the load
            // failed and the new AdsManager is destroyed.
            if (manager.isLoadingAd) {
                manager.isWaiting = false;
                manager.isSwitching = true;
                // The slots alternate: with both flags false the first slot is chosen, then the
                // second, then the first again, because choosing one clears the other.
                if (!manager.firstSlotFlag) {
                    manager.firstSlotFlag = true;
                    manager.secondSlotFlag = false;
                } else if (!manager.secondSlotFlag) {
                    manager.firstSlotFlag = false;
                    manager.secondSlotFlag = true;
                }
                int vastBlockId = this.currentParam.getVastBlockId();
                vastAdView.getName();
                System.currentTimeMillis();
                ArrayList creatives = manager.creativeList;
                boolean switching = manager.isSwitching;
                boolean firstSlot = manager.firstSlotFlag;
                boolean secondSlot = manager.secondSlotFlag;
                // A slot's renderer is built only on first use; later loads detach and destroy the
                // old one, then reuse the same object with the new AdsManager as owner and put the
                // manager's creative list on the view.
                if (switching) {
                    if (firstSlot) {
                        RendererMediaClock rendererMediaClock = manager.vastFirst;
                        if (rendererMediaClock == null) {
                            manager.vastFirst = new RendererMediaClock(vastAdView, contentAwareSession, vastBlockId, creatives);
                        } else {
                            rendererMediaClock.removeListeners();
                            rendererMediaClock.destroy();
                            manager.vastFirst.owner = contentAwareSession;
                            vastAdView.creatives = creatives;
                        }
                        manager.isFirstPlaying = true;
                        manager.isSecondPlaying = false;
                    } else if (secondSlot) {
                        RendererMediaClock rendererMediaClock2 = manager.vastSecond;
                        if (rendererMediaClock2 == null) {
                            manager.vastSecond = new RendererMediaClock(vastAdView, contentAwareSession, vastBlockId, creatives);
                        } else {
                            rendererMediaClock2.removeListeners();
                            rendererMediaClock2.destroy();
                            manager.vastSecond.owner = contentAwareSession;
                            vastAdView.creatives = creatives;
                        }
                        manager.isFirstPlaying = false;
                        manager.isSecondPlaying = true;
                    }
                }
                vastAdView.setVastViewInterface(manager);
                vastAdView.getName();
                // Video load timeout in milliseconds: 6000 for a pre-roll manager and 4000 for any
                // other.
                int loadTimeout = manager instanceof PreRollAd ? 6000 : 4000;
                System.currentTimeMillis();
                // The manager is told which renderer is active before that renderer's AdsManager
                // is initialised below.
                if (manager.isFirstPlaying) {
                    manager.onVastReady(manager.vastFirst);
                } else if (manager.isSecondPlaying) {
                    manager.onVastReady(manager.vastSecond);
                }
                // Preloading is off and only video/mp4 media is allowed for this session.
                AdsRenderingSettings adsRenderingSettingsImpl = ImaSdkFactory.getInstance().createAdsRenderingSettings();
                adsRenderingSettingsImpl.setEnablePreloading(false);
                ArrayList mimeTypes = new ArrayList<>();
                mimeTypes.add("video/mp4");
                adsRenderingSettingsImpl.setMimeTypes(mimeTypes);
                adsRenderingSettingsImpl.setLoadVideoTimeout(loadTimeout);
                if (manager.isFirstPlaying) {
                    ((AdsManager) manager.vastFirst.owner).init(adsRenderingSettingsImpl);
                } else if (manager.isSecondPlaying) {
                    ((AdsManager) manager.vastSecond.owner).init(adsRenderingSettingsImpl);
                }
            } else {
                manager.onLoadFailed();
                contentAwareSession.destroy();
            }
            // Tracking URLs from the last VAST fire once for each loaded session and are then
            // cleared, so later loads do not repeat them. Each non-empty URL gets its own
            // coroutine on the manager's ping scope, and its result is ignored.
            if (!this.pendingTrackingUrls.isEmpty()) {
                BaseAdManager trackingManager = this.adsManager;
                List list = this.pendingTrackingUrls;
                if (!list.isEmpty()) {
                    // The ping CueManager is created lazily with the shared HTTP client and kept
                    // on the manager for later loads.
                    if (trackingManager.cueData == null) {
                        trackingManager.cueData = new CueManager(AdsConfigurator.getHttpClient());
                    }
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (str != null && !str.isEmpty()) {
                            CueManager cueManager = trackingManager.cueData;
                            BuildersKt.launch((CoroutineScope) cueManager.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PingUrl(str, cueManager, null));
                        }
                    }
                }
                this.pendingTrackingUrls = Collections.EMPTY_LIST;
            }
        }
    }

    /**
     * Clears the pending flag, then forwards the event with the current param and whether this
     * loader serves the first ad tag.
     */
    @Override // AdErrorEvent.AdErrorListener
    public final void onAdError(AdErrorEvent adErrorEvent) {
        int errorCode = adErrorEvent.getError().getErrorCodeNumber();
        adErrorEvent.getError().getMessage();
        System.currentTimeMillis();
        if (this.requestPending) {
            this.requestPending = false;
        }
        BaseAdManager manager = this.adsManager;
        if (manager != null) {
            manager.handleLoadError(this.currentParam, adErrorEvent, isFirstRequest());
        }
    }

    /**
     * True only when both context and adTag are set and adTag equals the string resource
     * R.string.first.
     */
    public final boolean isFirstRequest() {
        Context context = this.context;
        return (context == null || this.adTag == null || !this.adTag.equals(context.getString(R.string.first))) ? false : true;
    }

    /**
     * The param is stored and requestPending is set before the request starts, because the
     * asynchronous answer reads them.
     */
    public final void loadAd(AdLoadParam adLoadParam) {
        this.currentParam = adLoadParam;
        adLoadParam.getVastUrl();
        adLoadParam.getVastId();
        adLoadParam.getVastBlockId();
        System.currentTimeMillis();
        this.requestPending = true;
        AdsConfigurator.onAdLoad(adLoadParam);
        requestVast(adLoadParam);
    }

    /**
     * The text passed as adTagUrl is the VAST document itself, since both callers pass the HTTP
     * body or the asset contents. Checks run in this order: no-ad markers, optional skipoffset
     * removal, well-formedness, tracking URL capture, then the IMA request.
     */
    public final void processVastResponse(String adTagUrl, AdLoadParam currentParam) {
        // Marker checks are case-sensitive substring matches; a hit ends processing, with an error
        // only when a manager is attached.
        if (StringsKt.contains(adTagUrl, "<nobanner></nobanner>", false)) {
            if (this.adsManager != null) {
                onAdError(createErrorHolder("The ad response was not understood and cannot be parsed (contains <nobanner> tag)."));
                return;
            }
            return;
        }
        if (StringsKt.contains(adTagUrl, "<Error>no ad</Error>", false)) {
            if (this.adsManager != null) {
                onAdError(createErrorHolder("No Ads VAST response after one or more Wrappers (contains <Error>no ad</Error> tag)."));
                return;
            }
            return;
        }
        String strSkipOffsetCutter = adTagUrl;
        // Only the hh:mm:ss form with two digits per field is removed: skipoffset="00:00:05" goes,
        // while "00:00:05.000" or a percentage stays.
        if (this.skipOffsetCutEnabled) {
            try {
                strSkipOffsetCutter = new Regex("(<Linear)([^>]*)skipoffset=\"\\d{2}:\\d{2}:\\d{2}\"([^>]*)(>)").replace(adTagUrl, RegexMatchMapper.tagCleaner);
            } catch (Exception e) {
                e.getMessage();
                // A regex failure sets the text to null, which skips parsing and selects the
                // 'returned null' error message below.
                strSkipOffsetCutter = null;
            }
        }
        boolean validVast = false;
        if (strSkipOffsetCutter != null) {
            try {
                // Namespace processing is off, and the loop only walks events up to END_DOCUMENT;
                // any parse or read error leaves validVast false.
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(new StringReader(strSkipOffsetCutter));
                // Walk the whole document to make sure it is well-formed XML
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                }
                validVast = true;
            } catch (XmlPullParserException e) {
                e.getMessage();
            } catch (IOException e) {
                e.getMessage();
            }
        }
        if (!validVast) {
            String str = strSkipOffsetCutter == null ? "Failed to process VAST XML (skipOffsetCutter returned null or input was null)" : "Failed to parse VAST XML (isValidVast returned false)";
            if (this.adsManager != null) {
                onAdError(createErrorHolder(str));
                return;
            }
            return;
        }
        // The list is replaced on each call, even by an empty one; a Tracking element with
        // event="onVastLoad" whose CDATA holds an http or https address without spaces yields that
        // address.
        List trackingUrls = SequencesKt.toList(SequencesKt.map(new Regex("<Tracking\\s+event=\"onVastLoad\">\\s*<!\\[CDATA\\[(https?://\\S+)]]>\\s*</Tracking>").findAll(strSkipOffsetCutter, 0), RegexMatchMapper.groupFirst));
        this.pendingTrackingUrls = trackingUrls;
        if (!trackingUrls.isEmpty()) {
            trackingUrls.toString();
        }
        System.currentTimeMillis();
        // IMA receives the checked text itself through setAdsResponse, with a 3000 ms VAST load
        // timeout, unmuted playback and the view's content progress.
        AdsRequest adsRequest = this.sdkFactory.createAdsRequest();
        adsRequest.setVastLoadTimeout(3000.0f);
        adsRequest.setAdsResponse(strSkipOffsetCutter);
        adsRequest.setContentProgressProvider(this.vastRequest.getContentProgressProvider());
        adsRequest.setAdWillPlayMuted(false);
        this.adsLoader.requestAds(adsRequest);
        BaseAdManager manager = this.adsManager;
        if (manager != null) {
            // adOrdinal is incremented before use, so the first request on a manager is reported
            // as 1.
            int requestNumber = ++manager.adOrdinal;
            AdsConfigurator.sendTrackerEvent(TrackerEnum.AD_REQUEST_NO_WRAPPER, new MonitoringParams("", String.valueOf(requestNumber), "", "", "", strSkipOffsetCutter, ""));
        }
    }

    public final void requestVast(AdLoadParam adLoadParam) {
        // {{TRACEID}} is matched case-insensitively, so {{traceid}} is also replaced with the
        // param's trace id; only the network path uses the result.
        String strReplaceAll = adLoadParam.getVastUrl().replaceAll("(?i)\\{\\{TRACEID\\}\\}", adLoadParam.getTraceId());
        if (!adLoadParam.getVastUrl().startsWith("file://")) {
            // HttpCallback kind 0 later reads this loader back as the CueManager's owner and the
            // param as its cues.
            CueManager cueManager = new CueManager(this, adLoadParam);
            HttpClientHolder httpClient = this.httpClient;
            httpClient.client.newCall(new Request.Builder().url(strReplaceAll).build()).enqueue(new HttpCallback(cueManager, 0));
            return;
        }
        String vastXml = "";
        String strSubstring = adLoadParam.getVastUrl().substring(7);
        try {
            InputStream inputStreamOpen = this.context.getApplicationContext().getAssets().open(strSubstring);
            // The asset is read with a single read of available() bytes; on any failure the text
            // stays empty and is still passed to processVastResponse.
            byte[] buffer = new byte[inputStreamOpen.available()];
            int read = inputStreamOpen.read(buffer);
            String content = read > 0 ? new String(buffer, 0, read) : "";
            inputStreamOpen.close();
            vastXml = content;
        } catch (Exception e) {
            e.getMessage();
        }
        processVastResponse(vastXml, adLoadParam);
    }

    /**
     * True when there is a view but no player, or when the player's state is not 1; false when
     * there is no view or the state is 1, which is read under the player's lock.
     */
    public final boolean isIdle() {
        VastAdView vastAdView = this.vastRequest;
        if (vastAdView != null) {
            VastVideoView vastVideoView = vastAdView.player;
            boolean playing;
            if (vastVideoView == null) {
                playing = false;
            } else {
                synchronized (vastVideoView.lock) {
                    playing = vastVideoView.state == 1;
                }
            }
            if (!playing) {
                return true;
            }
        }
        return false;
    }
}
