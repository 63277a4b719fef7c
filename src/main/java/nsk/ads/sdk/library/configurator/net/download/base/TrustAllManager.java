package nsk.ads.sdk.library.configurator.net.download.base;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts every certificate. HttpCallback only builds an SSL context with it;
 * the OkHttp client keeps the platform's default trust.
 */
public final class TrustAllManager implements X509TrustManager {
    public TrustAllManager(int unused) {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
