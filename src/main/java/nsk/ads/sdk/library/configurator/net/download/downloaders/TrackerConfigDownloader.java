/*
 * Turns a downloaded tracker configuration into the SDK's tracking setup and reports download
 * outcomes to the AdsConfigurator held in the inherited extra field. On completion, event entries
 * are mapped through EventTypeRegistry to TrackerEnum keys with their link lists. The result is
 * wrapped with the configurator's trackerConfig and trackerParams in a TrackerHash and published
 * as the static AdsConfigurator.trackerEvents, after which the configurator is flagged loaded.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.configurator.parcer.EventTypeRegistry;
import nsk.ads.sdk.library.configurator.trackerevents.TrackerEvents;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerConfigDownloader extends BaseDownloader {

    public TrackerConfigDownloader(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    public final void onComplete(String remoteTrackerConfig) {
        // extra must hold the AdsConfigurator; anything else makes this cast throw before any
        // parsing starts.
        AdsConfigurator adsConfigurator = (AdsConfigurator) extra;

        HashMap<TrackerEnum, TrackerHash.Track> hashMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(remoteTrackerConfig);
            HashMap<String, TrackerEnum> registry = EventTypeRegistry.getEventTypes();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject char1Object = jsonArray.getJSONObject(i);
                // Event names are upper-cased with the default locale to match registry keys; a
                // name missing from the registry yields a null key, and a repeated event replaces
                // the earlier entry.
                String s = char1Object.getString("event").toUpperCase(Locale.getDefault());
                ArrayList<String> links = new ArrayList<>();
                try {
                    // A missing or malformed links array is swallowed so the single link field can
                    // be tried; if that is missing too, getString throws to the outer catch, which
                    // stops at that entry but keeps entries already mapped.
                    JSONArray linksArray = char1Object.getJSONArray("links");
                    for (int j = 0; j < linksArray.length(); j++) links.add(linksArray.getString(j));
                } catch (Exception ignored) {
                }
                // fall back to a single "link" entry
                if (links.isEmpty()) {
                    String link = char1Object.getString("link");
                    links.add(link);
                }
                hashMap.put(registry.get(s), new TrackerHash.Track(links));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            exception.getMessage();
        }
        // Runs even after a parse failure, so a broken payload still installs trackers from
        // whatever was mapped, possibly an empty map.
        TrackerHash trackerHash = new TrackerHash(hashMap, adsConfigurator.trackerConfig, adsConfigurator.trackerParams);
        TrackerEvents trackerEvents = new TrackerEvents(trackerHash);
        AdsConfigurator.trackerEvents = trackerEvents;
        trackerEvents.configurator = adsConfigurator;
        trackerEvents.listener = adsConfigurator;
        // The configurator is linked and trackerEvents published before the loaded flag is set and
        // checkLoaded runs.
        adsConfigurator.trackerLoaded = true;
        adsConfigurator.checkLoaded();
    }

    @Override
    public final void onResponse(Call call, String remoteTrackerConfig) {
        ((AdsConfigurator) extra).onTrackerResponse(remoteTrackerConfig);
    }

    @Override
    public final void onError(Exception e) {
        ((AdsConfigurator) extra).onTrackerError(e.getMessage());
        AdsConfigurator.sendTrackerEvent(TrackerEnum.APIERROR, null, null);
        e.getMessage();
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        ((AdsConfigurator) extra).onTrackerResponse(e.getMessage());
        e.getMessage();
    }
}
