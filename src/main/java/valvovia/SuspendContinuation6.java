/*
 * Continuation that stores the resumed result, sets the sign bit of stateBits to mark the
 * resumption, and re-enters SuspendTask.run with itself.
 */
package valvovia;

public final class SuspendContinuation6 extends ResumableContinuation {
    public boolean started;
    public Object result;
    public int stateBits;
    public final SuspendTask this$0;

    public SuspendContinuation6(SuspendTask suspendTask, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = suspendTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.run(false, this);
    }
}
