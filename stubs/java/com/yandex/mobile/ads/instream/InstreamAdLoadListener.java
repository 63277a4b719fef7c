/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.instream;

public interface InstreamAdLoadListener {
    void onInstreamAdLoaded(InstreamAd instreamAd);

    void onInstreamAdFailedToLoad(String reason);
}
