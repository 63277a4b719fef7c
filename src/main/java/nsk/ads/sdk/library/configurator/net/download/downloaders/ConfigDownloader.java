/*
 * Parses the remote configuration JSON into a Configuration, stores it on the AdsConfigurator held
 * in extra and copies many of its values into static AdsConfigurator fields. It then starts the
 * follow-up downloads for ads, stubs, the tracker and, when present, the first matching link.
 * Their URLs are built from static session state (sessionId, streamId, nscId, bigScreen,
 * adOrbitSource) plus globalParams, so that state must be set before onComplete runs. A parse
 * failure stores the exception message and returns before any state changes. When the timer is
 * enabled and the mode is not EXTERNAL_CONTROL, a 30-minute repeating VastTimerTask is
 * rescheduled.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastTimerTask;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.enums.SdkMode;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.parcer.ConfigDefaults;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stahuje konfiguraci ze serveru a spouští stahování dalších dat.
 *
 * <p>Vrátí {@link nsk.ads.sdk.library.configurator.data.Configuration}, jejíž hodnoty se zapíší
 * do statických polí {@link AdsConfigurator}.
 *
 * <p>Mimo režim {@code EXTERNAL_CONTROL} naplánuje periodickou úlohu každých 30 minut.
 *
 * @see nsk.ads.sdk.library.configurator.data.Configuration
 * @see DmpDownloader
 * @see SettingsDownloader
 * @see EpgDownloader
 */
public final class ConfigDownloader extends BaseDownloader {

    public ConfigDownloader(OkHttpClient client) { super(client); }

    @Override
    public final void onResponse(Call call, String body) {
        ((AdsConfigurator) extra).storeResponse(body);
    }

    /**
     * Download errors go to setError and an APIERROR tracker event; call failures in onFailure
     * only store the message as the response.
     */
    @Override
    public final void onError(Exception e) {
        ((AdsConfigurator) extra).setError(e.getMessage());
        AdsConfigurator.trackEvent(TrackerEnum.APIERROR, null, null);
        e.getMessage();
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        ((AdsConfigurator) extra).storeResponse(e.getMessage());
        e.getMessage();
    }

    /**
     * Parsuje JSON konfiguraci a spouští další stahování.
     *
     * <p>Výchozí hodnoty při absenci pole:
     * <ul>
     *   <li>{@code midrollFed / midrollReg / isFedAdsAsStubs / isRegAdsAsStubs / useCueIn} = {@code true}</li>
     *   <li>{@code denyWrapper / ssai / dropSimilarAds} = {@code false}</li>
     *   <li>{@code mode}, {@code versionsDebug}, {@code versionsDeny}, {@code matchingLinks} = hodnoty z {@link ConfigDefaults}</li>
     * </ul>
     *
     * <p>Poté spustí stahování reklam, stubů, trackeru a případně první položky matching links.
     */
    @Override
    public final void onComplete(String body) {
        // Stays null until parsing finishes; every exception leads to the early return below, so
        // the code after the try always sees a built configuration.
        Configuration configuration = null;
        try {
            JSONObject jObj = new JSONObject(body);

            // adOrigin, stubOrigin and trackerOrigin are read with getString, so a missing one
            // aborts the whole configuration; the other keys go through ScteUtils helpers, several
            // with the fallbacks given here.
            String adOrigin = jObj.getString("adOrigin");
            String adOrbitOrigin = ScteUtils.getStringOrEmpty("adOrbitOrigin", jObj);
            String stubOrigin = jObj.getString("stubOrigin");
            String adsAsStubsOrigin = ScteUtils.getStringOrEmpty("adsAsStubsOrigin", jObj);
            String tracker = jObj.getString("trackerOrigin");
            int prerollFlag = ScteUtils.getIntOr("preroll", jObj);
            int pauserollFlag = ScteUtils.getIntOr("pauseroll", jObj);
            boolean midrollFed = ScteUtils.getBooleanOr(jObj, "midrollFed", true);
            boolean midrollReg = ScteUtils.getBooleanOr(jObj, "midrollReg", true);

            // The mode string is uppercased and matched to an SdkMode constant, e.g.
            // "external_control" becomes EXTERNAL_CONTROL; a missing key or an unknown name is
            // logged and keeps ConfigDefaults.defaultMode.
            SdkMode sdkMode = ConfigDefaults.defaultMode;
            try {
                sdkMode = SdkMode.valueOf(jObj.getString("mode").toUpperCase(Locale.getDefault()));
                sdkMode.toString();
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            int prerollFrequencyLimit = ScteUtils.getIntOr("prerollFrequencyLimit", jObj);
            int pauserollFrequencyLimit = ScteUtils.getIntOr("pauserollFrequencyLimit", jObj);
            int prerollDurationLimit = ScteUtils.getIntOr("prerollDurationLimit", jObj);
            int pauserollDurationLimit = ScteUtils.getIntOr("pauserollDurationLimit", jObj);
            int adStartDelay = ScteUtils.getIntOr("adStartDelay", jObj);
            boolean denyWrapper = ScteUtils.getBooleanOr(jObj, "denyWrapper", false);
            boolean ssai = ScteUtils.getBooleanOr(jObj, "ssai", false);
            // The key is spelled midRollDelay, with a capital R.
            int midrollDelay = ScteUtils.getIntOr("midRollDelay", jObj);
            int fedUpid = ScteUtils.getIntOr("upidFed", jObj);
            int regUpid = ScteUtils.getIntOr("upidReg", jObj);
            ArrayList versionsDebug = ScteUtils.getStringListOr(jObj, "versionsDebug", ConfigDefaults.defaultVersionsDebug);
            ArrayList versionsDeny = ScteUtils.getStringListOr(jObj, "versionsDeny", ConfigDefaults.defaultVersionsDeny);
            String reserved1 = ScteUtils.getStringOrEmpty("reserved1", jObj);
            String reserved2 = ScteUtils.getStringOrEmpty("reserved2", jObj);
            ArrayList matchingLinks = ScteUtils.parseMatchingLinks(jObj, ConfigDefaults.defaultMatchingLinks);
            boolean isFedAdsAsStubs = ScteUtils.getBooleanOr(jObj, "isFedAdsAsStubs", true);
            boolean isRegAdsAsStubs = ScteUtils.getBooleanOr(jObj, "isRegAdsAsStubs", true);
            boolean dropSimilarAds = ScteUtils.getBooleanOr(jObj, "dropSimilarAds", false);
            boolean useCueIn = ScteUtils.getBooleanOr(jObj, "useCueIn", true);

            // Argument order must follow the Configuration constructor exactly; many neighbours
            // share the int or boolean type, so a swap still compiles.
            configuration = new Configuration(
                    adOrigin,
                    adOrbitOrigin,
                    stubOrigin,
                    adsAsStubsOrigin,
                    tracker,
                    prerollFlag,
                    midrollFed,
                    midrollReg,
                    pauserollFlag,
                    sdkMode,
                    prerollFrequencyLimit,
                    pauserollFrequencyLimit,
                    prerollDurationLimit,
                    pauserollDurationLimit,
                    adStartDelay,
                    denyWrapper,
                    ssai,
                    midrollDelay,
                    fedUpid,
                    regUpid,
                    versionsDebug,
                    versionsDeny,
                    matchingLinks,
                    isFedAdsAsStubs,
                    isRegAdsAsStubs,
                    dropSimilarAds,
                    useCueIn,
                    reserved1,
                    reserved2
            );

        } catch (Exception e) {
            // On any parse error the message is stored as the response and nothing else happens:
            // cfg.configuration and the static fields keep their previous values, no downloads
            // start and the timer is left as it was.
            e.printStackTrace();
            e.getMessage();
            ((AdsConfigurator) extra).storeResponse(e.getMessage());
            return;
        }

        Objects.toString(configuration);

        AdsConfigurator cfg = (AdsConfigurator) extra;
        // Set before the ads download starts, because AdsDownloader.onComplete reads
        // cfg.configuration for the ads-as-stub value.
        cfg.configuration = configuration;

        // Synchronise SDK-level static flags from the freshly parsed configuration.
        AdsConfigurator.denyWrapper    = configuration.denyWrapper();
        AdsConfigurator.midrollFed     = configuration.midrollFed();
        AdsConfigurator.midrollReg     = configuration.midrollReg();
        AdsConfigurator.fedAdsAsStubs  = configuration.isFedAdsAsStubs();
        AdsConfigurator.regAdsAsStubs  = configuration.isRegAdsAsStubs();
        AdsConfigurator.dropSimilarAds = configuration.shouldDropSimilarAds();
        AdsConfigurator.useCueIn       = configuration.useCueIn();

        configuration.ssai();

        AdsConfigurator.midrollDelay                   = configuration.midrollDelay();
        configuration.prerollDurationLimit();
        configuration.pauserollDurationLimit();
        AdsConfigurator.upidFed                        = configuration.upidFed();
        AdsConfigurator.upidReg                        = configuration.upidReg();
        AdsConfigurator.versionsDebug                  = configuration.versionsDebug();
        AdsConfigurator.versionsDeny                   = configuration.versionsDeny();
        AdsConfigurator.matchingLinks                  = configuration.matchingLinks();
        configuration.reserved1();
        configuration.reserved2();

        // Both timeouts are fixed here, 4000 ms and 2000 ms, whatever the configuration contains.
        AdsConfigurator.requestTimeoutMs = 4000L;
        AdsConfigurator.retryDelayMs     = 2000L;

        // Prefer the ad-orbit origin when an ad-orbit source is set and the configuration provides one.
        final String currentSource =
            (!AdsConfigurator.adOrbitSource.isEmpty() && !configuration.adOrbitOrigin().isEmpty())
            ? configuration.adOrbitOrigin()
            : configuration.adOrigin();

        String url = new Uri.Builder()
                .appendEncodedPath(currentSource)
                .appendQueryParameter("bundle_id", cfg.globalParams.getBundleId())
                .appendQueryParameter("sid", AdsConfigurator.sessionId)
                .appendQueryParameter("stream_id", AdsConfigurator.streamId)
                .appendQueryParameter("nsc_id", AdsConfigurator.nscId != null ? AdsConfigurator.nscId : "")
                .appendQueryParameter("ver", "70504")
                .appendQueryParameter("big_screen", String.valueOf(AdsConfigurator.bigScreen ? 1 : 0))
                .build().toString().substring(1);
        cfg.adsDownloader.startDownload(url);

        // Stubs and tracker carry the same identifiers as the ads request but are built by
        // ScteUtils.buildBeaconUrl from their own origins.
        url = ScteUtils.buildBeaconUrl(
                cfg.configuration.stubOrigin(),
                cfg.globalParams.getBundleId(),
                AdsConfigurator.sessionId,
                AdsConfigurator.streamId,
                AdsConfigurator.nscId != null ? AdsConfigurator.nscId : "");
        cfg.stubsDownloader.startDownload(url);

        url = ScteUtils.buildBeaconUrl(
                cfg.configuration.tracker(),
                cfg.globalParams.getBundleId(),
                AdsConfigurator.sessionId,
                AdsConfigurator.streamId,
                AdsConfigurator.nscId != null ? AdsConfigurator.nscId : "");
        cfg.trackerDownloader.startDownload(url);

        // Only the first matching link is downloaded; an empty list starts nothing.
        if (!AdsConfigurator.matchingLinks.isEmpty()) {
            url = ((MatchingLinksItem) AdsConfigurator.matchingLinks.get(0)).getUrl();
            BaseDownloader downloader = cfg.matchingLinksDownloader;
            // The {{NSC_ID}} placeholder in the link is replaced with the current nscId.
            url = Uri.parse("https://" + url.replaceFirst("^https://", "")
                            .replace("{{NSC_ID}}", AdsConfigurator.nscId != null ? AdsConfigurator.nscId : ""))
                    .buildUpon()
                    .appendQueryParameter("gaid", cfg.globalParams.getGaid())
                    .appendQueryParameter("ver", "70504")
                    .build().toString();
            downloader.startDownload(url);
        }

        // Periodic task every 30 min, scheduled only outside EXTERNAL_CONTROL mode.
        if (cfg.timerEnabled && cfg.configuration != null && cfg.configuration.sdkMode() != SdkMode.EXTERNAL_CONTROL) {
            // A cancelled java.util.Timer cannot take new tasks, so the old one is cancelled to
            // avoid a second repeating task and a fresh Timer is created.
            if (cfg.timer != null) cfg.timer.cancel();
            cfg.timer = new Timer();
            // 1800000 ms is 30 minutes, used both as the first delay and as the period, so the
            // task first runs half an hour after this configuration load.
            cfg.timer.schedule(new VastTimerTask(cfg, 1), 1800000L, 1800000L);
        }
    }
}
