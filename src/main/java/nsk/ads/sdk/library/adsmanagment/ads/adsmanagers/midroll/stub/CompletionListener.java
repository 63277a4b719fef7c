/*
 * Handles the end of playback for two kinds of target, chosen by kind. With kind 0 the target is a
 * StubManager: its pending check-up is cancelled, the finished stub is dropped from the head of
 * the playlist and the next one is loaded. Any other kind treats the target as a VastVideoView,
 * sets its state to 1, and notifies each tracker's player callbacks and the view's state listener.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.data.vast.CueWrapper;
import nsk.ads.sdk.library.adsmanagment.data.vast.PlayerStateListener;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastVideoAdPlayer;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastVideoView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastViewInterface;


public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * 0 selects the StubManager branch; any other value casts target to VastVideoView, so a target
     * of the wrong type fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                StubManager stubManager = (StubManager) target;
                int duration = stubManager.videoView.getDuration();
                // Removing the delayed check-up first keeps PlaybackTask from acting on the stub
                // that just finished.
                stubManager.cancelAdvance();
                ArrayList stubs = stubManager.playlist;
                if (!stubs.isEmpty()) {
                    stubs.remove(0);
                }
                if (stubManager.playing) {
                    stubManager.playing = false;
                }
                // False when the playlist is now empty or no view exists yet; the listener is then
                // told through onReady that it can continue.
                boolean nextLink = stubManager.playNextLink();
                if (nextLink) {
                    stubs.size();
                    stubManager.waitingNext = true;
                } else {
                    stubManager.waitingNext = false;
                    MidrollCallback listener = stubManager.listener;
                    if (listener != null) {
                        listener.onReady();
                    }
                }
                // In midroll mode onError also goes out with the current stubId and stubUrl, which
                // playNextLink has already replaced if it loaded another stub; in preroll mode the
                // method returns here.
                if (!stubManager.prerollMode) {
                    MidrollCallback listener2 = stubManager.listener;
                    if (listener2 != null) {
                        listener2.onError(stubManager.stubId, stubManager.stubUrl);
                    }
                    break;
                }

                return;
            default:
                VastVideoView vastVideoView = (VastVideoView) target;
                synchronized (vastVideoView.lock) {
                    // ErrorListener reads this same value under the same lock and skips its
                    // tracker callbacks once it is 1.
                    vastVideoView.state = 1;
                }
                for (CueWrapper wrapper : (ArrayList<CueWrapper>) vastVideoView.trackers) {
                    VastAdView vastAdView = wrapper.owner;
                    boolean paused = vastAdView.paused;
                    ArrayList playerListeners = vastAdView.playerListeners;
                    // Callbacks of paused trackers hear the ad ended; all other callbacks hear the
                    // content completed.
                    if (paused) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) playerListeners) {
                            callback.onEnded(vastAdView.adInfo);
                        }
                        continue;
                    }
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) playerListeners) {
                        callback.onContentComplete();
                    }
                }
                PlayerStateListener stateListener = vastVideoView.stateListener;
                if (stateListener != null) {
                    // The state listener is cast to VastVideoAdPlayer; its view interface gets the
                    // current ad's url through onError, and nothing is sent if the interface or
                    // the ad info is null.
                    VastAdView vastView = ((VastVideoAdPlayer) stateListener).vastView;
                    VastViewInterface viewInterface = vastView.viewInterface;
                    if (viewInterface != null) {
                        AdMediaInfo currentAdInfo = vastView.adInfo;
                        if (currentAdInfo != null) {
                            viewInterface.onError(currentAdInfo.getUrl());
                        }
                    }
                }
                break;
        }


    }
}
