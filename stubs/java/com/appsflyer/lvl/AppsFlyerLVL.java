/*
 * STAND-IN (not part of the app): AppsFlyer's optional licence-verification module
 * (com.appsflyer:lvl, Google Play licensing; not served). The AppsFlyer SDK names it in its
 * install-attribution code, which a JVM resolves eagerly. Like every licence server stand-in, it
 * always refuses: no licence answer is ever given.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** The SDK's callback for a licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    /** Refuses at once: no licence service answers here. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence service not available (stand-in)"));
    }
}
