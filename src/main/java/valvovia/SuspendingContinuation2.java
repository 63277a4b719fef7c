/*
 * Continuation for EpgRemoteSource.checkAvailability: on resume it stores the result, sets label's
 * sign bit and re-enters that method with itself.
 */
package valvovia;

public final class SuspendingContinuation2 extends ResumableContinuation {
    public Object result;
    public int label;
    public final EpgRemoteSource this$0;

    public SuspendingContinuation2(EpgRemoteSource epgRemoteSource, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = epgRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkAvailability(null, this);
    }
}
