package nsk.ads.sdk.library.configurator.net.download.downloaders;

import java.util.Objects;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.parcer.DmpParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloader pro demografický profil zákazníka (DMP).
 *
 * <p>Po zpracování odpovědi uloží hodnoty {@code nsc_id}, {@code gender} a {@code age}
 * do {@link AdsConfigurator} a pokračuje voláním {@code requestSettings}.
 *
 * @see DmpData
 */
public final class DmpDownloader extends BaseDownloader {

    public DmpDownloader(OkHttpClient client) { super(client); }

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
     * Parsuje odpověď DMP a uloží tři profilová pole do {@link AdsConfigurator}:
     * <ul>
     *   <li>{@code nscId} — zákaznický identifikátor</li>
     *   <li>{@code gender} — pohlaví</li>
     *   <li>{@code age} — věk</li>
     * </ul>
     *
     * <p>Poté volá {@code AdsConfigurator.requestSettings(streamId)}.
     *
     * @param body surové tělo JSON odpovědi
     */
    @Override
    public final void onComplete(String body) {
        // The profile fields are written to static state before requestSettings is called, so that
        // call already sees the new nscId, gender and age.
        DmpData dmpData = DmpParser.parseDmp(body);

        Objects.toString(dmpData);

        AdsConfigurator cfg = (AdsConfigurator) extra;

        AdsConfigurator.nscId    = dmpData.nscId();
        AdsConfigurator.gender   = dmpData.gender();
        AdsConfigurator.age      = dmpData.age();

        // Settings are requested only after a completed DMP response; onError and onFailure never
        // call requestSettings.
        cfg.requestSettings(AdsConfigurator.streamId);
    }
}
