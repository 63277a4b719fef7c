package nsk.ads.sdk.library.configurator.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;

/**
 * The tracker config: for each event the links to ping. Links may hold the static placeholders
 * of the device ({{GAID}}, {{HUAWEI_OAID}}, {{LMT}}, {{IFA_TYPE}}, {{DEVICE_TYPE}}, {{BUNDLE_ID}},
 * {{CH_VER}}, {{UID}}), the session placeholders of trackerParams, and the per-event ones of
 * ExtendedEventParams.
 */
public final class TrackerHash {
    private final HashMap<TrackerEnum, Track> tracks;
    private final GlobalParamsSdk trackerConfig;
    private final Map<String, String> trackerParams;

    public TrackerHash(HashMap<TrackerEnum, Track> tracks, GlobalParamsSdk trackerConfig, Map<String, String> trackerParams) {
        this.tracks = tracks;
        this.trackerConfig = trackerConfig;
        this.trackerParams = trackerParams;
    }

    /** Replaces the static device placeholders in link (unknown values become ""). */
    public static String replaceStaticParams(String link, GlobalParamsSdk gp) {
        if (link == null || gp == null) return link;
        String[][] pairs = {
                {"GAID", gp.getGaid()}, {"HUAWEI_OAID", gp.getHuaweiOaid()}, {"LMT", gp.getLmt()},
                {"IFA_TYPE", gp.getIfatype()}, {"DEVICE_TYPE", gp.getDeviceType()},
                {"BUNDLE_ID", gp.getBundleId()}, {"CH_VER", gp.getChVer()}, {"UID", gp.getUid()}};
        String result = link;
        for (String[] p : pairs) {
            result = result.replace("{{" + p[0] + "}}", p[1] == null ? "" : p[1]);
        }
        return result;
    }

    /** The links of the event with every placeholder replaced (empty when the event has none). */
    public ArrayList<String> getLinks(TrackerEnum event, ExtendedEventParams params) {
        ArrayList<String> result = new ArrayList<>();
        Track track = tracks.get(event);
        if (track == null) return result;
        for (String link : track.links()) {
            String url = replaceStaticParams(link, trackerConfig);
            if (trackerParams != null) {
                for (Map.Entry<String, String> e : trackerParams.entrySet()) {
                    url = url.replace(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            if (params != null) {
                url = params.applyPlaceholders(url);
                StringBuilder sb = new StringBuilder(url);
                for (Map.Entry<String, String> e : params.getParamsForAppend().entrySet()) {
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                            .append(android.net.Uri.encode(e.getValue()));
                }
                url = sb.toString();
            }
            result.add(url);
        }
        return result;
    }

    /** Every event with its links, the static placeholders replaced with gp. */
    public HashMap<TrackerEnum, ArrayList<String>> getTrackerEnumStringHashMap(GlobalParamsSdk gp) {
        HashMap<TrackerEnum, ArrayList<String>> map = new HashMap<>();
        for (Map.Entry<TrackerEnum, Track> e : tracks.entrySet()) {
            ArrayList<String> links = new ArrayList<>();
            for (String link : e.getValue().links()) links.add(replaceStaticParams(link, gp));
            map.put(e.getKey(), links);
        }
        return map;
    }

    /** The links of one event. */
    public record Track(ArrayList<String> links) {
    }
}
