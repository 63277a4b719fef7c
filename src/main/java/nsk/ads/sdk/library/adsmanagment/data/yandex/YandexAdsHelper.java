package nsk.ads.sdk.library.adsmanagment.data.yandex;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBinder;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdEventListener;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.ExoAdPlayer;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.InstreamAdContainer;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * One loaded Yandex InStream ad of a manager slot (first or second): the container that plays it
 * and the ad. doResume marks the slot as the playing Yandex slot (BaseAdManager.isFirstYandexActive
 * and isSecondYandexActive read it); canPlay is cleared when the manager is told the ad is ready.
 * (R8 had merged about a dozen unrelated classes into this one, media codec adapters, a transport
 * listener, a RecyclerView layout helper among them; their roles are not the SDK's and are left
 * out here.)
 */
public final class YandexAdsHelper {
    public final InstreamAdContainer target;
    public final InstreamAd extra;
    public final int index;
    public boolean doResume;
    public boolean canPlay = true;
    public boolean isEnabled = true;

    public YandexAdsHelper(InstreamAdContainer container, InstreamAd adData, int index) {
        this.target = container;
        this.extra = adData;
        this.index = index;
    }

    /** Starts the ad (the manager's start of this Yandex slot). */
    public void playAd() {
        play();
    }

    public void pause() {
        stop();
    }

    public void resume() {
        play();
    }

    public void stop() {
        InstreamAdContainer instreamAdContainer = target;
        if (instreamAdContainer != null) {
            instreamAdContainer.pausePlayback();
        }
    }

    public void play() {
        InstreamAdContainer instreamAdContainer = target;
        if (instreamAdContainer != null) {
            // Playback starts only when a player exists and prepared is true. Otherwise the views
            // are hidden and callback.onResume is called if a callback is set.
            if (instreamAdContainer.adPlayer != null && instreamAdContainer.prepared) {
                instreamAdContainer.layout.setVisibility(View.VISIBLE);
                instreamAdContainer.playerView.setVisibility(View.VISIBLE);
                ExoAdPlayer adPlayer = instreamAdContainer.adPlayer;
                ExoPlayer localPlayer = adPlayer.exoPlayer;
                if (localPlayer != null) {
                    localPlayer.setPlayWhenReady(true);
                    localPlayer.setPlayWhenReady(true);
                    adPlayer.initialVolume = true;
                    adPlayer.playerView.onResume();
                }
                return;
            }
            instreamAdContainer.hideViews();
            if (instreamAdContainer.callback != null) {
                AdPlaybackCallback cb = instreamAdContainer.callback;
                cb.onResume();
            }
        }
    }

    public void bindAd() {
        InstreamAdContainer instreamAdContainer = target;
        if (instreamAdContainer != null) {
            InstreamAd instreamAd = extra;
            // prepared is reset before binding, so play takes the fallback branch until it is set
            // again. adPlayer must be non-null here.
            instreamAdContainer.prepared = false;
            ExoAdPlayer adPlayer = instreamAdContainer.adPlayer;
            adPlayer.containerHolder = new VastProgressProvider(instreamAdContainer, 1);
            Context context = instreamAdContainer.context;
            instreamAdContainer.adBinder = new InstreamAdBinder(context, instreamAd, adPlayer, instreamAdContainer);
            instreamAdContainer.adBinder.setInstreamAdListener(new AdEventListener(instreamAdContainer));
            instreamAdContainer.adBinder.setVideoAdPlaybackListener(new AdEventListener(instreamAdContainer));
            instreamAdContainer.adBinder.bind(instreamAdContainer.adView);
        }
    }

    public void destroy() {
        InstreamAdContainer instreamAdContainer = target;
        if (instreamAdContainer != null) {
            instreamAdContainer.resumePlayback();
        }
    }

    public void cancelPlayer() {
        InstreamAdContainer instreamAdContainer = target;
        if (instreamAdContainer != null) {
            instreamAdContainer.release();
        }
    }
}
