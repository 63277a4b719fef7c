package nsk.ads.sdk.library.configurator.net.download.base;

import okhttp3.OkHttpClient;

/** Holds an OkHttp builder and, once built, its client (see HttpCallback(NetworkTimeoutsSdk)). */
public final class HttpClientBuilder {
    public final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    public OkHttpClient client;
}
