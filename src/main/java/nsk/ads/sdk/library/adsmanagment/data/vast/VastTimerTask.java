package nsk.ads.sdk.library.adsmanagment.data.vast;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.sctedecoder.SpliceTime;

import valvovia.AdMedia;
import valvovia.AdPlayerCallback;
import valvovia.ConnectionState;
import valvovia.ConnectionWatchdog;
import valvovia.Frame;
import valvovia.KeepAliveScheduler;
import valvovia.PlaybackProgress;
import valvovia.ThreadPool;
import valvovia.TimeUpdateSender;
import valvovia.Utf8;

/**
 * One TimerTask class for several jobs, chosen by kind. target must have the type that kind
 * expects, or the cast throws ClassCastException.
 */
public final class VastTimerTask extends TimerTask {
    public final int kind;
    public final Object target;

    public VastTimerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean success;

        switch (this.kind) {
            // kind 0 is the 250 ms progress tick for a VastAdView and runs on the Timer thread.
            case 0: {
                VastAdView vastView = (VastAdView) this.target;

                if (vastView.videoAdPlayer != null) {
                    // Every listener must be a TimeUpdateSender, which is what addCallback stores.
                    for (AdPlayerCallback it : (ArrayList<AdPlayerCallback>) vastView.playerListeners) {
                        AdMedia adInfo = vastView.adInfo;
                        VastVideoAdPlayer videoAdPlayer = vastView.videoAdPlayer;

                        PlaybackProgress progress = PlaybackProgress.EMPTY;

                        VastAdView vastAdView = videoAdPlayer.vastView;

                        // Real progress is sent only after playback started and while the duration
                        // is above 0. Otherwise EMPTY is sent. The catch matters because an
                        // uncaught exception would end the Timer thread and all later ticks.
                        if (vastAdView.player != null && vastAdView.paused && vastAdView.player.getDuration() > 0) {
                            try {
                                progress = (new PlaybackProgress(vastAdView.player.getCurrentPosition(), vastAdView.player.getDuration()));
                            } catch (IllegalStateException e) {
                                // keep the empty progress
                            }
                        }
                        ((TimeUpdateSender) it).sendProgress(adInfo, progress);
                    }
                }
                return;
            }

            // kind 1 clears the three config flags first, then calls loadConfig when no config
            // JSON is held and re-parses configData otherwise.
            case 1:
                ((AdsConfigurator) this.target).configRequested = false;
                ((AdsConfigurator) this.target).configReceived = false;
                ((AdsConfigurator) this.target).configApplied = false;

                if (AdsConfigurator.configJson == null || AdsConfigurator.configJson.isEmpty()) {
                    ((AdsConfigurator) this.target).loadConfig();
                } else {
                    ((AdsConfigurator) this.target).parseConfig(AdsConfigurator.configData);
                }

                return;
            // kind 2 sends one frame and reschedules itself only while intervalMs is non-zero and
            // the connection is OPEN.
            case 2: {
                KeepAliveScheduler scheduler = (KeepAliveScheduler) this.target;
                boolean z = false;

                synchronized (scheduler) {
                    if (scheduler.intervalMs != 0 && scheduler.connection.isState(ConnectionState.OPEN)) {
                        ThreadPool theroMserver = scheduler.connection;
                        SpliceTime spliceTime = scheduler.counter;

                        byte[] payload = null;
                        try {
                            // The counter is clamped to at least 1. At Long.MAX_VALUE, +1 wraps to
                            // Long.MIN_VALUE and max gives 1 again.
                            spliceTime.value = Math.max(spliceTime.value + 1, 1L);
                            // The payload is the counter in decimal, so 42 becomes the bytes of
                            // "42". If encoding throws, payload stays null.
                            payload = Utf8.encode(String.valueOf(spliceTime.value));
                        } catch (Throwable e2) {
                        }

                        Frame frame;
                        // frameType 0 sends opcode 9 and any other value sends opcode 10. Both are
                        // single frames with fin set.
                        switch (scheduler.frameType) {
                            case 0:
                                frame = new Frame();
                                frame.fin = true;
                                frame.opcode = 9;
                                frame.setPayload(payload);
                                break;
                            default:
                                frame = new Frame();
                                frame.fin = true;
                                frame.opcode = 10;
                                frame.setPayload(payload);
                                break;
                        }
                        theroMserver.send(frame);

                        Timer timer = scheduler.timer;
                        // A new task is needed each time because a TimerTask can be scheduled only
                        // once.
                        VastTimerTask task = new VastTimerTask(scheduler, 2);

                        try {
                            timer.schedule(task, scheduler.intervalMs);
                            z = true;
                        } catch (RuntimeException e3) {

                        }

                        success = z;
                        // scheduled is false when the connection is not OPEN, when the interval is
                        // 0, or when schedule threw, for example on a cancelled timer.
                        scheduler.scheduled = success;
                    } else {
                        success = false;
                        scheduler.scheduled = success;
                    }
                }
                return;
            }
            // Any other kind closes the watchdog's socket. A null socket is skipped and close
            // errors are swallowed.
            default:
                try {
                    Socket socket = (Socket) ((ConnectionWatchdog) this.target).link.channel.socket;
                    if (socket != null) socket.close();
                } catch (Throwable th) {
                }
                return;
        }

    }
}
