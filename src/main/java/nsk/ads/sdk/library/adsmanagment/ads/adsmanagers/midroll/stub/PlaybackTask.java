package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;

/**
 * Runnable posted to the main-thread handler. Type 0 builds the stub VideoView. Any other type
 * runs the delayed check that playNextLink schedules for the current stub.
 */
public final class PlaybackTask implements Runnable {

    public final int taskType;
    public final StubManager manager;

    public PlaybackTask(StubManager manager, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        StubManager mgr = this.manager;
        switch (type) {
            case 0:
                mgr.createVideoView();
                break;
            default:
                // Delayed check posted by playNextLink()
                if (mgr.playing) {
                    mgr.playing = false;
                    mgr.listener.onAdStart(mgr.stubId, mgr.stubUrl);
                    mgr.cancelAdvance();

                    // With the long delay, the current stub is stopped and dropped from the head of
                    // the playlist, and the next entry is tried. Otherwise the listener is only told
                    // it can continue.
                    if (mgr.useLongDelay) {
                        mgr.videoView.stopPlayback();
                        if (!mgr.playlist.isEmpty()) {
                            mgr.playlist.remove(0);
                        }
                        mgr.playNextLink();
                    } else {
                        MidrollCallback listener = mgr.listener;
                        if (listener != null) {
                            listener.onReady();
                        }
                    }
                }
                break;
        }
    }
}
