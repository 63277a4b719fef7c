/*
 * Implements OkHttp's Callback and doubles as an HTTP client factory, with the final kind field
 * choosing how every method behaves. The NetworkTimeoutsSdk constructor builds one OkHttpClient
 * with the configured connect, write and read timeouts and keeps it inside a nested kind-2
 * instance, from which createDownloader hands that client to a new downloader. As a callback, kind
 * 0 turns a VAST response into a VastAdLoader.processVastResponse call or a CueManager failure,
 * and other kinds pass the body, the failure or the error status to the target BaseDownloader.
 * Each response is closed on every path.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.net.download.base.HttpClientBuilder;
import nsk.ads.sdk.library.configurator.net.download.base.TrustAllManager;
import nsk.ads.sdk.library.configurator.net.download.downloaders.AdsDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.ConfigDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DmpDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DurationDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EmptyDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.SettingsDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.TrackerConfigDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * kind selects the role and the type of target. 0: VAST fetch reporting to a CueManager. 1:
 * factory whose target is a kind 2 callback. 2: holds an OkHttpClient. Other kinds (4, made by
 * BaseDownloader) forward to the BaseDownloader that is their target.
 */
public final class HttpCallback implements Callback {
    /**
     * Fixed per instance; onFailure and onResponse treat 0 as the VAST case and every other value
     * as the downloader case.
     */
    public final int kind;
    /**
     * The casts below expect a CueManager for kind 0, a kind-2 HttpCallback for kind 1, an
     * OkHttpClient for kind 2 and a BaseDownloader otherwise; it starts null with the no-argument
     * constructor.
     */
    public Object target;

    public HttpCallback() {
        this.kind = 4;
    }

    /**
     * Expects target to be a HttpCallback holding the OkHttpClient, as the NetworkTimeoutsSdk
     * constructor sets up. Type 1 gives AdsDownloader, 2 Settings, 3 TrackerConfig, 4 Dmp, 5 Epg,
     * 6 Empty, 7 Duration, and any other value, such as 0 or 8, a ConfigDownloader.
     */
    public BaseDownloader createDownloader(int type) {
        OkHttpClient okHttpClient = (OkHttpClient) ((HttpCallback) this.target).target;
        switch (type) {
            case 1:
                return new AdsDownloader(okHttpClient);
            case 2:
                return new SettingsDownloader(okHttpClient);
            case 3:
                return new TrackerConfigDownloader(okHttpClient);
            case 4:
                return new DmpDownloader(okHttpClient);
            case 5:
                return new EpgDownloader(okHttpClient);
            case 6:
                return new EmptyDownloader(okHttpClient);
            case 7:
                return new DurationDownloader(okHttpClient);
            default:
                return new ConfigDownloader(okHttpClient);
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                iOException.getMessage();
                ((CueManager) this.target).onFetchFailed(iOException);
                return;
            default:
                ((BaseDownloader) this.target).onError(iOException);
                return;
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        String bodyString = null;
        switch (this.kind) {
            case 0:
                CueManager cueManager = (CueManager) this.target;
                try {
                    try {
                        // Only a 2xx reply with a body reaches the loader; the CueManager carries
                        // the VastAdLoader as owner and the AdLoadParam as cues.
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                bodyString = responseBody.string();
                            }
                            if (bodyString != null) {
                                ((VastAdLoader) cueManager.owner).processVastResponse(bodyString, (AdLoadParam) cueManager.cues);
                            } else {
                                cueManager.onFetchFailed(new IOException("Response body was null"));
                            }
                            return;
                        }
                        response.code();
                        response.message();
                        // For example, a 404 reply whose reason is Not Found yields the message
                        // 'Request failed with code 404: Not Found'.
                        cueManager.onFetchFailed(new IOException("Request failed with code " + response.code() + ": " + response.message()));
                        return;
                    } catch (Exception e) {
                        e.getMessage();
                        cueManager.onFetchFailed(e);
                        return;
                    }
                } finally {
                    // Runs on every kind-0 path, including the early returns, so the response is
                    // always closed.
                    response.close();
                }
            default:
                BaseDownloader downloader = (BaseDownloader) this.target;
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        downloader.onComplete(string);
                        response.close();
                    } catch (Exception e) {
                        response.close();
                        downloader.onFailure(call, e);
                    }
                } else {
                    // The downloader is told about the bad status before the IOException is thrown
                    // out of this callback.
                    String str = "Unexpected code " + response;
                    downloader.onResponse(call, str);
                    response.close();
                    throw new IOException(str);
                }
                return;
        }
    }

    public HttpCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public HttpCallback(HttpClientBuilder httpClientBuilder) {
        this.kind = 2;
        this.target = httpClientBuilder.client;
    }

    public HttpCallback(NetworkTimeoutsSdk networkTimeoutsSdk) {
        this.kind = 1;
        TrustManager[] trustManagerArr = {new TrustAllManager(0)};
        try {
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(null, trustManagerArr, new SecureRandom());
            sSLContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | NullPointerException e) {
            e.printStackTrace();
        }
        HttpClientBuilder builder = new HttpClientBuilder();
        // Each timeout takes its value and its own TimeUnit from NetworkTimeoutsSdk.
        builder.okHttpBuilder.connectTimeout(networkTimeoutsSdk.getConnectTimeout(), networkTimeoutsSdk.getTimeUnitConnect()).writeTimeout(networkTimeoutsSdk.getWriteTimeout(), networkTimeoutsSdk.getTimeUnitWrite()).readTimeout(networkTimeoutsSdk.getReadTimeout(), networkTimeoutsSdk.getTimeUnitRead());
        builder.client = builder.okHttpBuilder.build();
        // The client is stored one level down, in a kind-2 instance, which createDownloader
        // unwraps.
        this.target = new HttpCallback(builder);
    }
}
