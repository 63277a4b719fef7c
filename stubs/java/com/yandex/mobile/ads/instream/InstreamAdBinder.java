/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.instream;

import android.content.Context;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;

/** Binds an InStream ad to its view and players. Since no ad loads, binding shows nothing. */
public final class InstreamAdBinder {
    private InstreamAdListener adListener;
    private VideoAdPlaybackListener playbackListener;
    private InstreamAdView view;

    public InstreamAdBinder(Context context, InstreamAd instreamAd, InstreamAdPlayer adPlayer, VideoPlayer videoPlayer) {
    }

    public void setInstreamAdListener(InstreamAdListener listener) {
        this.adListener = listener;
    }

    public void setVideoAdPlaybackListener(VideoAdPlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void bind(InstreamAdView view) {
        this.view = view;
    }

    public void unbind() {
        this.view = null;
    }
}
