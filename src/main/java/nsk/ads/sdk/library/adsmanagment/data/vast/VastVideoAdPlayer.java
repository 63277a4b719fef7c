/*
 * Implements the IMA VideoAdPlayer on top of a VastAdView: IMA calls loadAd, playAd, pauseAd and
 * stopAd and registers callbacks, and each call updates the view's shared fields and drives its
 * VastVideoView. playAd starts a Timer that runs VastTimerTask kind 0 every 250 ms to push
 * onAdProgress to the registered callbacks; pauseAd, stopAd and release cancel it. loadAd must
 * come first, since it sets the adInfo that the other calls compare URLs against. The view's
 * viewInterface must be a BaseAdManager, or the casts throw ClassCastException.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;


public final class VastVideoAdPlayer implements VideoAdPlayer, PlayerStateListener {

    public final VastAdView vastView;

    public VastVideoAdPlayer(VastAdView vastView) {
        this.vastView = vastView;
    }

    @Override
    public void loadAd(AdMediaInfo videoAdInfo, AdPodInfo adPodInfo) {
        String url = videoAdInfo.getUrl();
        double duration = adPodInfo.getMaxDuration();

        // With the check enabled, a media URL equal to that of any stored creative is reported as
        // a similar-ads error to the slot's current ad, and loading stops before adInfo or the
        // video path is set.
        if (AdsConfigurator.similarAdsCheckEnabled) {
            for (AdCreativeData creative : (List<AdCreativeData>) vastView.creatives) {
                if (creative.getMediaUrl().equals(url)) {
                    creative.getMediaUrl();
                    boolean isFirst = vastView.name.equals(vastView.getContext().getString(R.string.first));
                    BaseAdManager manager = (BaseAdManager) vastView.viewInterface;
                    manager.onSimilarAdsError(isFirst, ((AdsManager) (isFirst ? manager.vastFirst : manager.vastSecond).owner).getCurrentAd(), "Similar_ads_error_");
                    return;
                }
            }
        }
        // Clearing paused makes the next playAd start from the beginning instead of resuming.
        vastView.adInfo = videoAdInfo;
        vastView.paused = false;

        if (vastView.player != null) {
            vastView.player.setVideoPath(url);
            vastView.viewInterface.onVideoStarted(url, duration);
            boolean isFirst = vastView.name.equals(vastView.getContext().getString(R.string.first));
            BaseAdManager manager = (BaseAdManager) vastView.viewInterface;
            manager.retryCount = 0;
            // loadedSlots is a list, so every successful load adds the slot name again.
            ArrayList loadedSlots = manager.loadedSlots;
            loadedSlots.add(vastView.name);

            Objects.toString(loadedSlots);
        }
    }

    @Override
    public void stopAd(AdMediaInfo videoAdInfo) {
         String url = videoAdInfo.getUrl();

        // Calls for another ad's URL are ignored; a null adInfo matches any URL.
        if(vastView.player == null || vastView.adInfo != null && !url.equals(vastView.adInfo.getUrl())) return;

        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }
        // Clearing paused stops progress reporting and makes a later playAd start the video again.
        vastView.paused = false;
        vastView.player.stopPlayback();

        vastView.viewInterface.getClass();
        // notify on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(View.GONE, 0, this), 0L);
    }

    @Override
    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        vastView.playerListeners.remove(videoAdPlayerCallback);
    }

    @Override
    public void playAd(AdMediaInfo videoAdInfo) {
        if (vastView.player == null)  return;

        String url = videoAdInfo.getUrl();

        // start progress updates
        if (vastView.timer == null) {
            // A timer is created only when none exists: first tick after 250 ms, then every 250
            // ms, until pause, stop or release cancels it.
            vastView.timer = new Timer();
            vastView.timer.schedule(new VastTimerTask(vastView, 0), 250L, 250L);
        }

        vastView.viewInterface.getClass();

        if (vastView.paused) {
            vastView.player.resume();
        } else {
            vastView.player.getVolume();
            // Set before the tracker loop below, so this view's own tracker sees a started slot
            // and its callbacks receive onPlay.
            vastView.paused = true;

            // notify on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(View.VISIBLE, 0, this), 0L);
            VastVideoView player = vastView.player;
            synchronized (player.lock) {
                player.requestFocus();
                player.start();
                // State 4 below replaces the completed state (1).
                player.savedPosition = 0;
                for (CueWrapper tracker : (ArrayList<CueWrapper>) player.trackers) {
                    VastAdView trackedView = tracker.owner;
                    if (trackedView.paused) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) trackedView.playerListeners) {
                            callback.onPlay(trackedView.adInfo);
                        }
                    }
                }
                player.state = 4;
            }
        }
    }

    @Override
    public void pauseAd(AdMediaInfo videoAdInfo) {
        if (vastView.player == null) return;

        vastView.player.isPlaying();
        String url = videoAdInfo.getUrl();
        // A different URL means another ad is current; the timer and player are then left
        // untouched.
        if (vastView.adInfo != null && !url.equals(vastView.adInfo.getUrl())) {
            // not current video
            return;
        }
        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }

        // paused stays true, so the next playAd resumes from the current position instead of
        // restarting.
        vastView.player.pause();

        vastView.viewInterface.getClass();
    }

    @Override
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        // The progress task iterates a copy of this list, so callbacks added or removed during a
        // tick take effect from the next tick.
        vastView.playerListeners.add(videoAdPlayerCallback);
    }

    /** Position and duration of the ad playing in this view; not ready before playback started. */
    @Override
    public VideoProgressUpdate getAdProgress() {
        VastVideoView player = vastView.player;
        // Before playAd has started playback, or while the duration is still 0, progress is not
        // ready; otherwise, for example, position 5000 and duration 15000 ms are returned as that
        // pair.
        if (player == null || !vastView.paused || player.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
    }

    /** Volume in percent (the view plays at full volume). */
    @Override
    public int getVolume() {
        return 100;
    }

    @Override
    public void release() {
        // Only the progress timer is stopped; the player, adInfo and callbacks stay as they are.
        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }
        if (vastView.player != null) {
            vastView.player.isPlaying();
        }
    }
}
