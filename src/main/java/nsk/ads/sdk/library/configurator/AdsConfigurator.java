package nsk.ads.sdk.library.configurator;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexAdViewLayout;
import nsk.ads.sdk.library.adsmanagment.loader.HttpCallback;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.DaPlatformType;
import nsk.ads.sdk.library.configurator.enums.PlatformType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.ConfiguratorListener;
import nsk.ads.sdk.library.configurator.interfaces.MonitoringListener;
import nsk.ads.sdk.library.configurator.interfaces.TrackerListener;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DurationDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.trackerevents.TrackerEvents;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Loads and holds the ad configuration of the SDK. loadConfiguration (NskAds) names the stream;
 * the configurator then fetches the configuration from the config service (the "configUrl" of
 * GlobalParams), and with it the ads list, the stub list and the tracker config (see
 * ConfigDownloader). When all three are in, the ConfiguratorListener hears onConfigurationDone;
 * a failed request gives onConfigurationError.
 *
 * <p>Much of the state is static because the managers read it from everywhere (the SDK runs one
 * configuration at a time); the last constructed configurator is the one the static calls use.
 */
public final class AdsConfigurator {

    // region static state, read by the managers

    /** The last constructed configurator; the static calls work on it. */
    public static AdsConfigurator instance;

    /** The parameter of NskAds.loadConfiguration: the stream (channel) id. */
    public static String configParam = "";
    public static String streamId = "";
    public static String sessionId = UUID.randomUUID().toString();
    public static String ssid = "";
    public static String bundleId = "";
    public static String deviceId = "";
    public static String nscId;
    public static int gender = -1;
    public static int age = -1;

    public static boolean isAndroidTv;
    public static boolean bigScreen;
    public static PlatformType platformType = PlatformType.ANDROID;
    public static DaPlatformType daPlatformType = DaPlatformType.DA_ANDROID;

    public static String contentCategory = "";
    public static String contentTheme = "";

    public static TrackerEvents trackerEvents;
    public static EpgDownloader epgDownloader;
    /** The same EPG downloader, under the name AdsPlaybackController uses. */
    public static EpgDownloader downloader;
    public static DurationDownloader durationDownloader;

    /** Body of the last configuration received, re-parsed by the refresh timer. */
    public static String configJson = "";
    public static String configData = "";
    public static String adOrbitSource = "";

    public static boolean denyWrapper;
    public static boolean midrollFed = true;
    public static boolean midrollReg = true;
    public static boolean fedAdsAsStubs = true;
    public static boolean regAdsAsStubs = true;
    public static boolean dropSimilarAds;
    public static boolean useCueIn = true;
    public static int midrollDelay;
    public static int upidFed;
    public static int upidReg;
    public static ArrayList<String> versionsDebug = new ArrayList<>();
    public static ArrayList<String> versionsDeny = new ArrayList<>();
    public static ArrayList<MatchingLinksItem> matchingLinks = new ArrayList<>();

    public static long requestTimeoutMs = 4000L;
    public static long retryDelayMs = 2000L;
    public static long vastTimeout = 8000L;
    public static long yandexTimeout = 8000L;
    public static String primaryTag = "first";
    public static String fallbackTag = "second";
    public static boolean similarAdsCheck;
    public static boolean similarAdsCheckEnabled;
    public static boolean disableRedirects;
    public static boolean extendedCueMode;
    public static boolean scteInEnabled = true;
    /** SCTE-35 segmentation types that start a break: 0x30 provider ad, 0x32 distributor ad. */
    public static int primarySegmentTypeId = 0x30;
    public static boolean primarySegmentTypeEnabled = true;
    public static int secondarySegmentTypeId = 0x32;
    public static boolean secondarySegmentTypeEnabled = true;
    public static int upidOne;
    public static boolean upidOneAllowed = true;
    public static int upidTwo;
    public static boolean upidTwoAllowed = true;
    public static long adBreakOffsetMs;

    /** Requests of ads made in this session, for the load log (recordLoad / onAdLoad). */
    public static final ArrayList<AdLoadParam> loadLog = new ArrayList<>();

    // endregion

    // region instance state

    public final GlobalParamsSdk globalParamsSdk;
    /** The same parameters, under the name the downloaders use. */
    public final GlobalParamsSdk globalParams;
    public final NetworkTimeoutsSdk networkTimeoutsSdk;
    public final EverestParams everestParams;
    /** Base address of the configuration service. */
    public final String configUrl;

    public ConfiguratorListener confPreparedListener;
    public TrackerListener eventInterface;
    public MonitoringListener monitoringInterface;

    public Configuration configuration;
    public DataAds dataAds;
    public StubMap stubMap = new StubMap();
    public String stubAds = "";
    public String sessionKey = "";
    public final Map<String, String> adsEnvironment = new HashMap<>();
    public final GlobalParamsSdk trackerConfig;
    public final Map<String, String> trackerParams = new HashMap<>();

    public boolean advertisingPending;
    public boolean configurationLoaded;
    public boolean dataAdsLoaded;
    public boolean stubMapLoaded;
    public boolean adsLoaded;
    public boolean settingsLoaded;
    public boolean trackerLoaded;
    public boolean configRequested;
    public boolean configReceived;
    public boolean configApplied;
    public String lastError;

    public boolean timerEnabled = true;
    public Timer timer;

    private final OkHttpClient httpClient;
    public final BaseDownloader configDownloader;
    public final BaseDownloader adsDownloader;
    public final BaseDownloader stubsDownloader;
    public final BaseDownloader trackerDownloader;
    public final BaseDownloader matchingLinksDownloader;

    // endregion

    public AdsConfigurator(Bundle globalParamsBundle, Bundle networkTimeoutsBundle, EverestParams everestParams) {
        this(new GlobalParamsSdk(globalParamsBundle), NetworkTimeoutsSdk.fromBundle(networkTimeoutsBundle, ""),
                everestParams, globalParamsBundle.getString("configUrl", ""));
    }

    /** Restores what NskAds.getStateBundle saved. */
    public AdsConfigurator(Bundle state) {
        this(new GlobalParamsSdk(state.getString("GAID_FIELD"), state.getString("HUAWEI_OAID_FIELD"),
                        state.getString("LMT_FIELD"), state.getString("IFA_TYPE_FIELD"),
                        state.getString("DEVICE_TYPE_FIELD"), state.getString("BUNDLE_ID_FIELD"), "",
                        state.getString("UID_FIELD"), state.getBoolean("DEBUG_ENVIRONMENT_FIELD"),
                        state.getBoolean("EXTENDED_LOGGING_FIELD")),
                NetworkTimeoutsSdk.fromBundle(state, "_FIELD"), null, state.getString("CONFIG_URL_FIELD", ""));
        ssid = state.getString("SSID_FIELD", "");
        String savedNscId = state.getString("NSC_ID_FIELD", "");
        nscId = savedNscId.isEmpty() ? null : savedNscId;
    }

    private AdsConfigurator(GlobalParamsSdk gp, NetworkTimeoutsSdk timeouts, EverestParams everestParams, String configUrl) {
        this.globalParamsSdk = gp;
        this.globalParams = gp;
        this.trackerConfig = gp;
        this.networkTimeoutsSdk = timeouts;
        this.everestParams = everestParams;
        this.configUrl = configUrl == null ? "" : configUrl;
        bundleId = gp.getBundleId() == null ? "" : gp.getBundleId();

        HttpCallback factory = new HttpCallback(timeouts);
        this.httpClient = (OkHttpClient) ((HttpCallback) factory.target).target;
        configDownloader = own(factory.createDownloader(0));
        adsDownloader = own(factory.createDownloader(1));
        stubsDownloader = own(factory.createDownloader(2));
        trackerDownloader = own(factory.createDownloader(3));
        matchingLinksDownloader = own(factory.createDownloader(4));
        epgDownloader = (EpgDownloader) own(factory.createDownloader(5));
        downloader = epgDownloader;
        durationDownloader = (DurationDownloader) own(factory.createDownloader(7));
        instance = this;
    }

    private BaseDownloader own(BaseDownloader d) {
        d.extra = this;
        return d;
    }

    // region addresses

    /** The address of a service next to the config service: "http://h/nsk/config" and "epg" give "http://h/nsk/epg". */
    public static String serviceUrl(String path) {
        String base = instance == null ? "" : instance.configUrl;
        int slash = base.lastIndexOf('/');
        return (slash > base.indexOf("//") + 1 ? base.substring(0, slash + 1) : base + "/") + path;
    }

    public static OkHttpClient getHttpClient() {
        return instance != null ? instance.httpClient : new OkHttpClient();
    }

    /** The client the cue (VAST) fetches of BaseAdManager use. */
    public static OkHttpClient defaultCueSource() {
        return getHttpClient();
    }

    // endregion

    // region loading

    /** Applies configParam (the stream id) and asks the programme guide of the stream (see requestEpg). */
    public static void applyConfiguration() {
        streamId = configParam == null ? "" : configParam;
        requestEpg();
    }

    /** Asks the EPG service for the category and theme of the stream; the EPG listener (if any) hears the result. */
    public static void requestEpg() {
        if (instance == null || instance.configUrl.isEmpty() || epgDownloader == null) return;
        epgDownloader.startDownload(Uri.parse(serviceUrl("epg")).buildUpon()
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("bundle_id", bundleId).build().toString());
    }

    /** The advertising id is known (or not needed): ask for the configuration. */
    public void onAdvertisingReady() {
        requestConfiguration(configParam);
    }

    /** Fetches the configuration of the stream from the config service. */
    public void requestConfiguration(String stream) {
        if (configUrl.isEmpty()) {
            setError("No configuration address (GlobalParams configUrl)");
            return;
        }
        streamId = stream == null ? "" : stream;
        configRequested = true;
        configReceived = false;
        configApplied = false;
        adsLoaded = settingsLoaded = trackerLoaded = false;
        lastError = null;
        configDownloader.startDownload(Uri.parse(configUrl).buildUpon()
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("sid", sessionId)
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("nsc_id", nscId != null ? nscId : "")
                .appendQueryParameter("ver", "70504").build().toString());
    }

    /** The refresh timer's call when no configuration body is held: fetch it again. */
    public void loadConfig() {
        requestConfiguration(streamId);
    }

    /** The refresh timer's call with a held configuration body: parse it again. */
    public void parseConfig(String body) {
        configDownloader.onComplete(body);
    }

    /** Fetches the stub list again (after the DMP answered, so it may depend on the user's segments). */
    public void requestSettings(String stream) {
        if (configuration == null) return;
        stubsDownloader.startDownload(ScteUtils.buildBeaconUrl(configuration.stubOrigin(),
                globalParams.getBundleId(), sessionId, stream, nscId != null ? nscId : ""));
    }

    /** The ads list or the stub list arrived. */
    public void notifyAdsLoaded() {
        checkLoaded();
    }

    /** Once ads, stubs and tracker config are all in, the configuration is ready: tell the listener once. */
    public synchronized void checkLoaded() {
        if (configApplied || !adsLoaded || !settingsLoaded || !trackerLoaded) return;
        configApplied = true;
        configReceived = true;
        configurationLoaded = true;
        dataAdsLoaded = true;
        stubMapLoaded = true;
        sessionKey = UUID.randomUUID().toString();
        if (confPreparedListener != null) confPreparedListener.onConfigurationDone();
        sendEvent(TrackerEnum.INIT_END, null, null);
    }

    /** A request of the configuration, the ads or the stubs failed with this message. */
    public void storeResponse(String message) {
        setError(message);
    }

    public void setError(String message) {
        lastError = message == null ? "unknown error" : message;
        if (!configApplied && confPreparedListener != null) {
            confPreparedListener.onConfigurationError(lastError);
        }
    }

    /** The EPG request failed; the placeholders keep their last category and theme. */
    public void storeEpgResponse(String message) {
        lastError = message;
    }

    /** The tracker config request failed: the configuration goes on without tracker links. */
    public void onTrackerResponse(String message) {
        onTrackerError(message);
    }

    public void onTrackerError(String message) {
        lastError = message;
        trackerLoaded = true;
        checkLoaded();
    }

    // endregion

    // region tracking

    /**
     * Pings every link of the event (placeholders replaced), tells the tracker listener and,
     * for creative events, the monitoring listener.
     */
    public static void trackEvent(TrackerEnum event, ExtendedEventParams params, MonitoringParams monitoring) {
        if (event == null) return;
        TrackerEvents events = trackerEvents;
        if (events != null) {
            for (String link : events.hash.getLinks(event, params)) {
                try {
                    getHttpClient().newCall(new Request.Builder().url(link).build())
                            .enqueue(new YandexAdViewLayout(events.link, event, link, monitoring));
                } catch (IllegalArgumentException badLink) {
                    if (instance != null) instance.reportTrackerError(monitoring, link, -1);
                }
            }
        }
        AdsConfigurator cfg = instance;
        if (cfg == null) return;
        if (cfg.eventInterface != null) cfg.eventInterface.onTrackerEvent(event, sessionId);
        MonitoringListener m = cfg.monitoringInterface;
        if (m == null || monitoring == null) return;
        switch (event) {
            case CLIENT_AD_LOADED: m.onCreativeLoaded(monitoring); break;
            case VAST_LOADED: m.onCreativeVastLoaded(monitoring); break;
            case CLIENT_CREATIVE_START: m.onCreativeStart(monitoring); break;
            case CLIENT_CREATIVE_1Q: m.onCreative1q(monitoring); break;
            case CLIENT_CREATIVE_2Q: m.onCreative2q(monitoring); break;
            case CLIENT_CREATIVE_3Q: m.onCreative3q(monitoring); break;
            case CLIENT_CREATIVE_END: m.onCreativeEnd(monitoring); break;
            case CLIENT_AD_BLOCK_SKIP: m.onCreativeSkip(monitoring); break;
            case ADVERT_CLICK: m.onCreativeClick(monitoring); break;
            case AD_REQUEST_NO_WRAPPER: m.onRequestNoWrapper(monitoring); break;
            default: break;
        }
    }

    public static void trackEvent(TrackerEnum event, MonitoringParams monitoring) {
        trackEvent(event, null, monitoring);
    }

    public static void trackMonitoringEvent(TrackerEnum event, MonitoringParams monitoring) {
        trackEvent(event, null, monitoring);
    }

    public static void sendEvent(TrackerEnum event, ExtendedEventParams params, MonitoringParams monitoring) {
        trackEvent(event, params, monitoring);
    }

    public static void track(TrackerEnum event, ExtendedEventParams params, MonitoringParams monitoring) {
        trackEvent(event, params, monitoring);
    }

    public static void sendTrackerEvent(TrackerEnum event, ExtendedEventParams params, MonitoringParams monitoring) {
        trackEvent(event, params, monitoring);
    }

    /** A block event with its upid and ad block id filled in. */
    public static void sendTimedEvent(TrackerEnum event, String upid, String adBlockUid) {
        trackEvent(event, blockParams(upid, adBlockUid), null);
    }

    public static void trackAdBlockEvent(TrackerEnum event, String adBlockUid) {
        trackEvent(event, blockParams("", adBlockUid), null);
    }

    private static ExtendedEventParams blockParams(String upid, String adBlockUid) {
        ExtendedEventParams p = new ExtendedEventParams();
        HashMap<String, String> map = new HashMap<>();
        map.put("\\{\\{UPID\\}\\}", upid == null ? "" : upid);
        map.put("\\{\\{ADBLOCKUID\\}\\}", adBlockUid == null ? "" : adBlockUid);
        p.setParamsForPlaceholder(map);
        return p;
    }

    /** An ad request went out. */
    public static void recordLoad(AdLoadParam ad) {
        synchronized (loadLog) {
            loadLog.add(ad);
        }
    }

    /** A VAST answer for the request came in. */
    public static void onAdLoad(AdLoadParam ad) {
        trackEvent(TrackerEnum.CLIENT_AD_LOADED, null, null);
    }

    public void reportError(MonitoringParams params, MonitoringError error) {
        if (monitoringInterface != null) monitoringInterface.onAdError2(params, error);
    }

    public void reportTrackerError(MonitoringParams params, String url, int code) {
        if (monitoringInterface != null) monitoringInterface.onTrackingFailed(params, url, code);
    }

    // endregion
}
