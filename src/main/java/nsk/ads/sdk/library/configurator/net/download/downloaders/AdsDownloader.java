/*
 * Turns the ad manifest response into the ads data of the AdsConfigurator held in the inherited
 * extra field. onComplete parses a JSON array of typed blocks into an AdsMap of per-type ad lists.
 * It then builds DataAds from that map with the configurator's globalParams, adsEnvironment and
 * the static bigScreen flag, marks the ads loaded and notifies. cfg.configuration must already be
 * set when onComplete runs, because its ads-as-stub value is read there.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import java.util.AbstractCollection;
import java.util.Locale;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdList;
import nsk.ads.sdk.library.configurator.data.AdsMap;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloader pro manifest s reklamními bloky.
 *
 * <p>Parsuje JSON odpověď na {@link nsk.ads.sdk.library.configurator.data.DataAds} s reklamami
 * rozdělenými podle typu ({@code PRE_ROLL}, {@code MID_ROLL}, {@code PAUSE_ROLL}).
 *
 * <p>Před parsováním nahradí sekvence {@code %7B} a {@code %7D} znaky složených závorek.
 *
 * @see nsk.ads.sdk.library.configurator.data.DataAds
 * @see nsk.ads.sdk.library.configurator.data.AdList
 */
public final class AdsDownloader extends BaseDownloader {

    public AdsDownloader(OkHttpClient client) { super(client); }

    @Override
    public final void onResponse(Call call, String responseString) {
        ((AdsConfigurator) extra).storeResponse(responseString);
    }

    /**
     * A download error is recorded with setError and reported as an APIERROR event with no extra
     * tracker arguments; onFailure below only stores the message as response text.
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
     * Zpracuje stažený JSON s reklamním manifestem.
     *
     * <p>Struktura JSON:
     * <pre>{@code
     * [
     *   { "type": "pre-roll",   "data": [{ "id":..., "category":"default|yandex", "value":"url", "callLimit":..., "bigScreenAllowed":..., "mobileAllowed":..., "sellerId":... }] },
     *   { "type": "mid-roll",   "data": [...] },
     *   { "type": "pause-roll", "data": [...] }
     * ]
     * }</pre>
     *
     * @param body surové tělo JSON odpovědi
     */
    @Override
    public final void onComplete(String body) {
        body.replaceAll("%7B", "{").replaceAll("%7D", "}");

        // Nahradí URL-kódované složené závorky před parsováním
        String s = body.replaceAll("%7B", "{").replaceAll("%7D", "}");

        // Blocks are added as they parse; if a later block throws, the blocks already added stay
        // in the map and are still published below, and an unparsable body leaves the map empty.
        final AdsMap data = new AdsMap();

        try {
            JSONArray jArr = new JSONArray(s);

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.getJSONObject(i);

                String type = jObj.getString("type");
                JSONArray dataArr = null;

                // A missing or non-array data field is only logged, so that block is still stored
                // with an empty list.
                try {
                    dataArr = jObj.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final AbstractCollection<DataAds.Ad> list = new AdList();

                if (dataArr != null) {
                    for (int j = 0; j < dataArr.length(); j++) {
                        // id falls back to 0 when absent, but category, value, callLimit, sellerId
                        // and both flags are read strictly: a missing one throws to the outer
                        // catch, dropping this block and every block after it.
                        JSONObject dataObj = dataArr.getJSONObject(j);

                        int id = dataObj.optInt("id");
                        String category = dataObj.getString("category").trim().toLowerCase(Locale.getDefault());
                        String url = dataObj.getString("value");
                        String callLimitString = dataObj.getString("callLimit");
                        boolean bigScreenAllowed = dataObj.getBoolean("bigScreenAllowed");
                        boolean mobileAllowed = dataObj.getBoolean("mobileAllowed");

                        // A callLimit that does not parse as an int leaves 0, e.g. "5" gives 5 and
                        // "none" gives 0; sellerId below follows the same rule.
                        int value = 0;
                        try {
                            value = Integer.parseInt(callLimitString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        String sellerIdString = dataObj.getString("sellerId");

                        int sellerId = 0;
                        try {
                            sellerId = Integer.parseInt(sellerIdString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Categories other than default and yandex are skipped. A default ad gets
                        // the list size before its insertion as its fourth argument, so in
                        // [yandex, default, default] the two default ads get 1 and 2, while yandex
                        // ads always get 0.
                        if (category.equals("default")) {
                            list.add(new DataAds.Ad(url, id, AdCategory.DEFAULT, list.size(), value, sellerId, bigScreenAllowed, mobileAllowed));
                        } else if (category.equals("yandex")) {
                            list.add(new DataAds.Ad(url, id, AdCategory.YANDEX, 0, value, sellerId, bigScreenAllowed, mobileAllowed));
                        }
                    }
                }

                // A block whose type is none of the three roll names is parsed but discarded.
                switch (type) {
                    case "pre-roll":   data.put(AdType.PRE_ROLL,   list); break;
                    case "pause-roll": data.put(AdType.PAUSE_ROLL, list); break;
                    case "mid-roll":   data.put(AdType.MID_ROLL,   list); break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        data.toString();

        AdsConfigurator cfg = (AdsConfigurator) extra;
        // stubAds is rebuilt through TrackerHash.replaceStaticParams with globalParams only when
        // the configured ads-as-stub value is non-empty; otherwise it keeps its previous value.
        if (!cfg.configuration.adsAsStub().isEmpty()) {
            cfg.stubAds = TrackerHash.replaceStaticParams(cfg.configuration.adsAsStub(), cfg.globalParams);
        }
        cfg.dataAds    = new DataAds(data, cfg.globalParams, cfg.adsEnvironment, AdsConfigurator.bigScreen);
        // dataAds is assigned before adsLoaded is set and notifyAdsLoaded runs, so code reached
        // from the notification can already read the new data.
        cfg.adsLoaded  = true;
        cfg.notifyAdsLoaded();
    }
}
