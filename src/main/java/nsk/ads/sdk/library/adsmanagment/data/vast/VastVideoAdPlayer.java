package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.impl.data.AdPodInfoImpl;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import nsk.ads.sdk.library.adsmanagment.ads.parent.ParentAdsManager;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;

import valvovia.AdMedia;
import valvovia.AdPlayerCallback;
import valvovia.ContentAwareSession;
import valvovia.TimeUpdateSender;
import valvovia.VideoAdPlayer;

/**
 * Player for one VastAdView. All playback state lives on the view, so several players built on the
 * same view share it.
 */
public final class VastVideoAdPlayer implements VideoAdPlayer, PlayerStateListener {

    public final VastAdView vastView;

    public VastVideoAdPlayer(VastAdView vastView) {
        this.vastView = vastView;
    }

    @Override
    public void loadAd(AdPodInfoImpl adPodInfo, AdMedia videoAdInfo) {
        String url = videoAdInfo.url;
        double duration = adPodInfo.maxDuration;

        // A URL matching any known creative is reported through onSimilarAdsError with the slot's
        // session id. The ad is then not loaded, and adInfo and paused keep their old values.
        if (AdsConfigurator.similarAdsCheckEnabled) {
            for (AdCreativeData creative : (List<AdCreativeData>) vastView.creatives) {
                if (creative.getMediaUrl().equals(url)) {
                    creative.getMediaUrl();
                    // Slot choice: a name equal to R.string.first is the first slot, and any other
                    // name is the second.
                    boolean isFirst = vastView.name.equals(vastView.getContext().getString(R.string.first));
                    ParentAdsManager manager = (ParentAdsManager) vastView.viewInterface;
                    manager.onSimilarAdsError(isFirst, ((ContentAwareSession) (isFirst ? manager.firstSlot : manager.secondSlot).session).id, "Similar_ads_error_");
                    return;
                }
            }
        }
        vastView.adInfo = videoAdInfo;
        // Resetting paused makes the next playAd take the start branch instead of resume.
        vastView.paused = false;

        if (vastView.player != null) {
            vastView.player.setVideoPath(url);
            vastView.viewInterface.onVideoStarted(url, duration);
            boolean isFirst = vastView.name.equals(vastView.getContext().getString(R.string.first));
            ParentAdsManager manager = (ParentAdsManager) vastView.viewInterface;
            // Every successful load resets retryCount to 0 and appends the slot name to
            // loadedSlots, so repeated loads add duplicates.
            manager.retryCount = 0;
            ArrayList loadedSlots = manager.loadedSlots;
            if (isFirst) {
                loadedSlots.add(manager.firstSlotName);
            } else {
                loadedSlots.add(manager.secondSlotName);
            }

            Objects.toString(loadedSlots);
        }
    }

    @Override
    public void stopAd(AdMedia videoAdInfo) {
         String url = videoAdInfo.url;

        // Returns early when there is no player or when the URL differs from the loaded ad. Before
        // any load, any URL is accepted.
        if(vastView.player == null || vastView.adInfo != null && !url.equals(vastView.adInfo.url)) return;

        // Cancel the progress ticks before stopping, so no tick reads a stopped player.
        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }
        vastView.paused = false;
        vastView.player.stopPlayback();

        // Throws NullPointerException before anything is posted if viewInterface is null.
        vastView.viewInterface.getClass();
        // notify on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(8, 0, this), 0L);
    }

    @Override
    public void removeCallback(AdPlayerCallback videoAdPlayerCallback) {
        vastView.playerListeners.remove(videoAdPlayerCallback);
    }

    @Override
    public void playAd(AdMedia videoAdInfo) {
        if (vastView.player == null)  return;

        String url = videoAdInfo.url;

        // start progress updates
        if (vastView.timer == null) {
            // At most one timer at a time, with the first tick after 250 ms and then every 250 ms.
            // Pause, stop and release cancel it and null it, because a cancelled Timer cannot be
            // scheduled again.
            vastView.timer = new Timer();
            vastView.timer.schedule(new VastTimerTask(vastView, 0), 250L, 250L);
        }

        vastView.viewInterface.getClass();

        // paused is true once playback has been started here. pauseAd does not clear it, so a
        // later playAd resumes instead of restarting.
        if (vastView.paused) {
            vastView.player.resume();
        } else {
            vastView.player.getVolume();
            vastView.paused = true;

            // notify on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(0, 0, this), 0L);
            VastVideoView player = vastView.player;
            // Start, the position and completion reset, and the state change happen together under
            // player.lock.
            synchronized (player.lock) {
                player.requestFocus();
                player.start();
                player.lastPosition = 0;
                player.completed = false;
                for (CueWrapper tracker : (ArrayList<CueWrapper>) player.trackers) {
                    VastAdView trackedView = tracker.vastView;
                    if (trackedView.paused) {
                        for (AdPlayerCallback callback : (ArrayList<AdPlayerCallback>) trackedView.playerListeners) {
                            callback.getClass();
                        }
                    }
                }
                player.state = 4;
            }
        }
    }

    @Override
    public void pauseAd(AdMedia videoAdInfo) {
        if (vastView.player == null) return;

        vastView.player.isPlaying();
        String url = videoAdInfo.url;
        // A pause for another URL is ignored. The timer stays running in that case.
        if (vastView.adInfo != null && !url.equals(vastView.adInfo.url)) {
            // not current video
            return;
        }
        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }

        vastView.player.pause();

        vastView.viewInterface.getClass();
    }

    @Override
    public void addCallback(TimeUpdateSender videoAdPlayerCallback) {
        vastView.playerListeners.add(videoAdPlayerCallback);
    }

    @Override
    public void release() {
        // Only the progress timer is cancelled here, and playback itself is left as it is.
        if (vastView.timer != null) {
            vastView.timer.cancel();
            vastView.timer = null;
        }
        if (vastView.player != null) {
            vastView.player.isPlaying();
        }
    }
}
