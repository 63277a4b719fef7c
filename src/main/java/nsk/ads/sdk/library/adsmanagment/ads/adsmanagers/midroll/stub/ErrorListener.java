/*
 * Handles playback errors for the same two kinds of target as the completion handler. For a
 * StubManager it marks the manager inactive, reports the stub through onEvent and cancels the
 * pending check-up, but leaves the stub in the playlist. For a VastVideoView it sends onError to
 * the callbacks of paused trackers. Both branches return true, so the player treats the error as
 * handled and does not go on to call the completion listener.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.data.vast.CueWrapper;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastVideoView;
import nsk.ads.sdk.library.configurator.data.StubMap;


public final class ErrorListener implements MediaPlayer.OnErrorListener {

    public final int kind;
    public final Object target;

    public ErrorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The cast relies on kind 0 being paired with a StubManager, as createVideoView
                // does.
                StubManager stubManager1 = (StubManager) target;
                int playbackPosition = stubManager1.videoView.getDuration();
                stubManager1.active = false;
                stubManager1.listener.onEvent(stubManager1.stubId, stubManager1.stubUrl);
                stubManager1.cancelAdvance();
                if (stubManager1.playing) {
                    stubManager1.playing = false;
                }
                // The listener hears onError and then onReady only with a non-empty stub map and
                // outside preroll mode; otherwise nothing more is reported.
                if (StubMap.stabMapIsNotEmpty(stubManager1.stubMap)) {
                    boolean preroll = stubManager1.prerollMode;
                    if (!preroll) {
                        if (!preroll) {
                            MidrollCallback listener = stubManager1.listener;
                            if (listener != null) {
                                listener.onError(stubManager1.stubId, stubManager1.stubUrl);
                            }
                        }

                        MidrollCallback listener = stubManager1.listener;
                        if (listener != null) {
                            listener.onReady();
                        }
                    }
                }
                return true;
            default:
                VastVideoView vastVideoView = (VastVideoView) target;
                synchronized (vastVideoView.lock) {
                    // If state is already 1, set by completion or an earlier error, the trackers
                    // are not told again.
                    if (vastVideoView.state != 1) {
                        vastVideoView.state = 1;
                        for (CueWrapper wrapper : (ArrayList<CueWrapper>) vastVideoView.trackers) {
                            VastAdView vastAdView = wrapper.owner;
                            if (vastAdView.paused) {
                                for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) vastAdView.playerListeners) {
                                    callback.onError(vastAdView.adInfo);
                                }
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }
}
