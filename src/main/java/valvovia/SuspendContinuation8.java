/*
 * Resumption state for execute: it keeps a spilled task input, stores the result, sets the label's
 * sign bit to mark a resumed call, and re-enters execute with itself.
 */
package valvovia;

public final class SuspendContinuation8 extends ResumableContinuation {
    public TaskInput L$0;
    public Object result;
    public int label;
    public final PairedSuspendTask this$0;

    public SuspendContinuation8(PairedSuspendTask owner, ResumableContinuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.execute(null, null, this);
    }
}
