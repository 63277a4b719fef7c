/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.common;

import android.app.Application;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: the listener hears at once that initialization is complete. */
    public static void initialize(Application application, InitializationListener listener) {
        if (listener != null) listener.onInitializationCompleted();
    }
}
