/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.video.playback;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

public interface VideoAdPlaybackListener {
    void onAdCompleted(VideoAd videoAd);

    void onAdError(VideoAd videoAd);

    void onAdPaused(VideoAd videoAd);

    void onAdPrepared(VideoAd videoAd);

    void onAdResumed(VideoAd videoAd);

    void onAdSkipped(VideoAd videoAd);

    void onAdStarted(VideoAd videoAd);

    void onAdStopped(VideoAd videoAd);

    void onVolumeChanged(VideoAd videoAd, float volume);
}
