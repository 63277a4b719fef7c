/*
 * The client is set once at construction and never replaced; VastAdLoader builds this holder from
 * AdsConfigurator.getHttpClient().
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import okhttp3.OkHttpClient;

/**
 * Хранит okHttpClient для запросов VAST-тегов
 */
public final class HttpClientHolder {
    public final OkHttpClient client;

    public HttpClientHolder(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }
}
