/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.instream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Every request fails: the listener hears onInstreamAdFailedToLoad on the main thread. */
public final class InstreamAdLoader {
    private InstreamAdLoadListener listener;

    public InstreamAdLoader(Context context) {
    }

    public void setInstreamAdLoadListener(InstreamAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadInstreamAd(Context context, InstreamAdRequestConfiguration configuration) {
        final InstreamAdLoadListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onInstreamAdFailedToLoad("Yandex Mobile Ads is not available"));
        }
    }
}
