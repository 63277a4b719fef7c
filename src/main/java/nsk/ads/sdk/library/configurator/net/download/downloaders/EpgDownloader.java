/*
 * Fetches the content category and theme, copies them into static AdsConfigurator fields and
 * passes them to the optional EpgListener. Raw bodies and error messages are kept through
 * storeEpgResponse, and onError and onFailure also call listener.onFailure when a listener is set.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import java.util.Objects;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.net.interfaces.EpgListener;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Downloader pro Electronic Program Guide (EPG).
 *
 * <p>Stahuje kategorii a téma obsahu a poté volá {@link EpgListener#onEpgReceived(EpgData)}.
 *
 * @see EpgData
 * @see nsk.ads.sdk.library.configurator.net.interfaces.EpgListener
 */
public final class EpgDownloader extends BaseDownloader {

    public EpgDownloader(OkHttpClient client) { super(client); }

    /**
     * May stay null; every callback checks it before use.
     */
    public EpgListener listener;

    @Override
    public final void onResponse(Call call, String body) {
        ((AdsConfigurator) extra).storeEpgResponse(body);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public final void onError(Exception e) {
        ((AdsConfigurator) extra).storeEpgResponse(e.getMessage());
        e.getMessage();
        if (listener != null) {
            e.getMessage();
            listener.onFailure();
        }
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        ((AdsConfigurator) extra).storeEpgResponse(e.getMessage());
        e.getMessage();
        if (listener != null) {
            e.getMessage();
            listener.onFailure();
        }
    }

    /**
     * Parsuje odpověď EPG a přepíše statické {@code AdsConfigurator.contentCategory} a {@code contentTheme}.
     *
     * <p>Poté volá {@link EpgListener#onEpgReceived(EpgData)}.
     *
     * @param body surové tělo JSON odpovědi
     */
    @Override
    public final void onComplete(String body) {
        EpgData epgData = null;
        try {
            // categoryId and themeId are both required; a bad body or a missing key goes through
            // onError, which stores the message and signals onFailure, and the null check below
            // then returns without touching the static fields.
            JSONObject jObj = new JSONObject(body);
            String categoryId = jObj.getString("categoryId");
            String themeId = jObj.getString("themeId");

            epgData = new EpgData(categoryId, themeId);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            onError(e);
        }

        Objects.toString(epgData);

        if (epgData == null) {
            return;
        }

        System.currentTimeMillis();

        // Static fields are written before the listener is called, so onEpgReceived already sees
        // the new category and theme.
        AdsConfigurator.contentCategory = epgData.getContentCategory();
        AdsConfigurator.contentTheme    = epgData.getContentTheme();

        if (listener != null) {
            listener.onEpgReceived(epgData);
        }
    }
}
