/*
 * Continuation that keeps an ExoPlayer, a PlaybackSession, a label and the last result across
 * suspensions of ContinuationHost.execute.
 */
package valvovia;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackContinuation extends ResumableContinuation {
    public ExoPlayer L$0;
    public PlaybackSession L$1;
    public Object suspendResult;
    public int label;
    public final ContinuationHost this$0;

    public PlaybackContinuation(ContinuationHost continuationHost, ResumableContinuation c) {
        super(c);
        this.this$0 = continuationHost;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, null, this);
    }
}
