/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.instream.player.ad;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

public interface InstreamAdPlayer {
    long getAdPosition(VideoAd videoAd);

    float getVolume(VideoAd videoAd);

    boolean isPlayingAd(VideoAd videoAd);

    void pauseAd(VideoAd videoAd);

    void playAd(VideoAd videoAd);

    void prepareAd(VideoAd videoAd);

    void releaseAd(VideoAd videoAd);

    void resumeAd(VideoAd videoAd);

    void setInstreamAdPlayerListener(InstreamAdPlayerListener listener);

    void setVolume(VideoAd videoAd, float volume);

    void skipAd(VideoAd videoAd);

    void stopAd(VideoAd videoAd);
}
