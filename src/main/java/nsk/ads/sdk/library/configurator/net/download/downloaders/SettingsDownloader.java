package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;

/**
 * Downloader pro mapu stubů.
 *
 * <p>Výsledek parsování uloží do {@code AdsConfigurator.stubMap};
 * po úspěchu vyvolá {@code notifyAdsLoaded()} (sdílený s {@link AdsDownloader}).
 */
public final class SettingsDownloader extends BaseDownloader {

    public SettingsDownloader(OkHttpClient client) { super(client); }

    @Override
    public final void onResponse(Call call, String body) {
        ((AdsConfigurator) extra).storeResponse(body);
    }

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
     * Parsuje mapu stubů a po dokončení volá {@link AdsConfigurator#notifyAdsLoaded()}.
     *
     * @param body surové tělo JSON odpovědi
     */
    @Override
    public final void onComplete(String body) {
        try {
            AdsConfigurator cfg = (AdsConfigurator) extra;
            // stubMap and settingsLoaded change only when parseStubMap succeeds. On a
            // JSONException both keep their earlier values and notifyAdsLoaded is not called.
            cfg.stubMap = ScteUtils.parseStubMap(body);
            cfg.settingsLoaded = true;
            // This is the same call AdsDownloader makes after setting adsLoaded.
            cfg.notifyAdsLoaded();
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
