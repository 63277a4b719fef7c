/*
 * Watches a player that wants to play but is held back by a playback suppression reason, and
 * reports an error once that same reason has lasted timeoutMs. Each call to checkIfStuck does one
 * of four things: it starts a wait and posts message 4 delayed by timeoutMs, raises the error,
 * leaves an ongoing wait alone, or clears the wait.
 */
package valvovia;

import android.os.SystemClock;

import androidx.media3.common.util.StuckPlayerException;
import androidx.media3.exoplayer.ExoPlaybackException;

public final class StuckPlayerWatchdog {
    public final PlayerContext context;
    public final int timeoutMs;
    public boolean isWaiting;
    public long waitStartMs;
    public int suppressionReason;

    public StuckPlayerWatchdog(PlayerContext context, int timeoutMs) {
        this.context = context;
        this.timeoutMs = timeoutMs;
    }

    public final void checkIfStuck() {
        PlayerContext context = this.context;
        HandlerWrapper handlerWrapper = (HandlerWrapper) context.handlerWrapper;
        SeekablePlayer seekablePlayer = (SeekablePlayer) context.player;
        int playbackSuppressionReason = seekablePlayer.getPlaybackSuppressionReason();
        // The wait applies only when play-when-ready is set, the state is neither 1 nor 4, and the
        // suppression reason is neither 0 nor 1; otherwise the wait is cleared below.
        if (seekablePlayer.getPlayWhenReady() && seekablePlayer.getPlaybackState() != 1 && seekablePlayer.getPlaybackState() != 4 && playbackSuppressionReason != 0 && playbackSuppressionReason != 1) {
            DefaultClock clock = (DefaultClock) ((Clock) context.clock);
            clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            boolean waiting = this.isWaiting;
            int timeoutMs = this.timeoutMs;
            // A new wait starts when none is active or when the suppression reason has changed, so
            // a change of reason restarts the timer. Any pending message 4 is replaced by one due
            // timeoutMs from now.
            if (!waiting || this.suppressionReason != playbackSuppressionReason) {
                this.isWaiting = true;
                this.waitStartMs = elapsedRealtime;
                this.suppressionReason = playbackSuppressionReason;
                handlerWrapper.removeMessages(4);
                handlerWrapper.handler.sendEmptyMessageDelayed(4, timeoutMs);
                return;
            }
            // With timeoutMs 10000 and a wait started at 5000 ms, a check at 14999 does nothing
            // and a check at 15000 reports.
            if (elapsedRealtime - this.waitStartMs >= timeoutMs) {
                PlayerEventForwarder playerEventForwarder = (PlayerEventForwarder) context.eventForwarder;
                StuckPlayerException stuckPlayerException = new StuckPlayerException(4, timeoutMs);
                // The error carries code 1003. isWaiting stays true, so later checks while the
                // player is still stuck report again.
                playerEventForwarder.playerImpl.handleError(ExoPlaybackException.c(stuckPlayerException, 1003));
                return;
            }
            return;
        }
        // A pending delayed message is removed only when a wait was active.
        if (this.isWaiting) {
            handlerWrapper.removeMessages(4);
        }
        this.isWaiting = false;
    }
}
