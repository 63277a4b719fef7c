/*
 * Stand-in ad server for the in-tree ad SDK (nsk.ads.sdk) and its VAST players: a small HTTP
 * server on 127.0.0.1 (a free port) that serves, from stubs/ads/ads-data.json, what the SDK asks
 * for. Nothing of a real ad service is copied; the answers are built from the data file:
 *
 *   GET /nsk/config?stream_id=S   the ad configuration of stream S (404 for an unknown stream);
 *                                 its origins point back at this server
 *   GET /nsk/ads?stream_id=S      the ads list of S: pre-roll / mid-roll / pause-roll, each a VAST link
 *   GET /nsk/stubs                the stub (filler video) list, quality "sq"
 *   GET /nsk/tracker              the tracker config: each event pings /nsk/track?event=E
 *   GET /nsk/track?event=E...     records a ping (GET /nsk/track/log lists them, one per line)
 *   GET /nsk/epg?stream_id=S      category and theme of S
 *   GET /nsk/blocks/dur           duration of a mid-roll block
 *   GET /nsk/vast/NAME.xml        a VAST 3.0 inline ad whose media file is served here too
 *   GET /media/NAME               the media bytes (video/mp4)
 *
 * The configuration address the SDK needs is configUrl() ("http://127.0.0.1:PORT/nsk/config").
 */
package stubs.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NskAdServer implements AutoCloseable {
    private final JSONObject data;
    private final HttpServer server;
    private final List<String> trackLog = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    public NskAdServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the data file of the project (stubs/ads/ads-data.json). */
    public static NskAdServer start() throws IOException, JSONException {
        return new NskAdServer(new File("stubs/ads/ads-data.json"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String configUrl() {
        return baseUrl() + "/nsk/config";
    }

    /** The tracker pings received so far ("EVENT query"). */
    public List<String> trackLog() {
        synchronized (trackLog) {
            return new ArrayList<>(trackLog);
        }
    }

    /** Every path requested so far. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            requestLog.add(path);
            if (path.equals("/nsk/config")) {
                JSONObject stream = stream(q);
                if (stream == null) { send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "unknown stream"); return; }
                sendJson(ex, config(stream, q.get("stream_id")).toString());
            } else if (path.equals("/nsk/ads")) {
                JSONObject stream = stream(q);
                if (stream == null) { send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "unknown stream"); return; }
                sendJson(ex, ads(stream).toString());
            } else if (path.equals("/nsk/stubs")) {
                sendJson(ex, stubs().toString());
            } else if (path.equals("/nsk/tracker")) {
                sendJson(ex, tracker().toString());
            } else if (path.equals("/nsk/track/log")) {
                send(ex, HttpURLConnection.HTTP_OK, "text/plain", String.join("\n", trackLog()));
            } else if (path.equals("/nsk/track")) {
                trackLog.add(q.getOrDefault("event", "") + " " + (uri.getRawQuery() == null ? "" : uri.getRawQuery()));
                send(ex, HttpURLConnection.HTTP_NO_CONTENT, "text/plain", "");
            } else if (path.equals("/nsk/epg")) {
                JSONObject stream = stream(q);
                if (stream == null) { send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "unknown stream"); return; }
                sendJson(ex, new JSONObject().put("categoryId", stream.getString("category"))
                        .put("themeId", stream.getString("theme")).toString());
            } else if (path.equals("/nsk/blocks/dur")) {
                sendJson(ex, data.getJSONObject("blocks").toString());
            } else if (path.startsWith("/nsk/vast/") && path.endsWith(".xml")) {
                String name = path.substring("/nsk/vast/".length(), path.length() - 4);
                JSONObject vast = data.getJSONObject("vast").optJSONObject(name);
                if (vast == null) { send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such ad"); return; }
                send(ex, HttpURLConnection.HTTP_OK, "application/xml", vast(vast));
            } else if (path.startsWith("/media/")) {
                send(ex, HttpURLConnection.HTTP_OK, "video/mp4", media(path.substring("/media/".length())));
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
            }
        } catch (JSONException e) {
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }

    private JSONObject stream(Map<String, String> q) throws JSONException {
        String id = q.get("stream_id");
        return id == null ? null : data.getJSONObject("streams").optJSONObject(id);
    }

    private JSONObject config(JSONObject s, String streamId) throws JSONException {
        String base = baseUrl() + "/nsk/";
        JSONObject c = new JSONObject();
        c.put("adOrigin", base + "ads");
        c.put("stubOrigin", base + "stubs");
        c.put("trackerOrigin", base + "tracker");
        c.put("mode", s.getString("mode"));
        for (String key : new String[]{"preroll", "pauseroll", "prerollFrequencyLimit", "pauserollFrequencyLimit",
                "prerollDurationLimit", "pauserollDurationLimit", "adStartDelay"}) {
            c.put(key, s.getInt(key));
        }
        return c;
    }

    private JSONArray ads(JSONObject s) throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject ads = s.getJSONObject("ads");
        for (Iterator<String> it = ads.keys(); it.hasNext(); ) {
            String type = it.next();
            JSONArray list = ads.getJSONArray(type);
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject ad = list.getJSONObject(i);
                out.put(new JSONObject()
                        .put("id", ad.getInt("id"))
                        .put("category", "default")
                        .put("value", baseUrl() + "/nsk/vast/" + ad.getString("vast") + ".xml?spot={{SPOTID}}&type={{SPOT_TYPE}}")
                        .put("callLimit", "0")
                        .put("sellerId", "1")
                        .put("bigScreenAllowed", true)
                        .put("mobileAllowed", true));
            }
            result.put(new JSONObject().put("type", type).put("data", out));
        }
        return result;
    }

    private JSONArray stubs() throws JSONException {
        JSONArray list = data.getJSONArray("stubs");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject stub = list.getJSONObject(i);
            out.put(new JSONObject().put("id", stub.getInt("id")).put("duration", stub.getDouble("duration"))
                    .put("priority", stub.getInt("priority")).put("url", baseUrl() + "/media/" + stub.getString("media")));
        }
        return new JSONArray().put(new JSONObject().put("quality", "sq").put("stubs", out));
    }

    private JSONArray tracker() throws JSONException {
        JSONArray events = data.getJSONArray("tracker");
        JSONArray out = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            String e = events.getString(i);
            out.put(new JSONObject().put("event", e.toLowerCase())
                    .put("links", new JSONArray().put(baseUrl() + "/nsk/track?event=" + e + "&bundle={{BUNDLE_ID}}")));
        }
        return out;
    }

    private String vast(JSONObject v) throws JSONException {
        String media = baseUrl() + "/media/" + v.getString("media");
        String impression = baseUrl() + "/nsk/track?event=IMPRESSION&ad=" + v.getString("adId");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<VAST version=\"3.0\"><Ad id=\"" + v.getString("adId") + "\"><InLine>"
                + "<AdSystem>stub</AdSystem><AdTitle>" + v.getString("adId") + "</AdTitle>"
                + "<Impression><![CDATA[" + impression + "]]></Impression>"
                + "<Creatives><Creative id=\"" + v.getString("creativeId") + "\"><Linear>"
                + "<Duration>" + v.getString("duration") + "</Duration>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + media + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** The media bytes: the file stubs/ads/NAME when there is one, else a small placeholder body. */
    private static byte[] media(String name) throws IOException {
        File f = new File("stubs/ads", new File(name).getName());
        if (f.isFile()) return Files.readAllBytes(f.toPath());
        return ("placeholder media " + name).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, String body) throws IOException {
        send(ex, HttpURLConnection.HTTP_OK, "application/json", body);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (code == HttpURLConnection.HTTP_NO_CONTENT) {
            ex.sendResponseHeaders(HttpURLConnection.HTTP_NO_CONTENT, -1);
        } else {
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
