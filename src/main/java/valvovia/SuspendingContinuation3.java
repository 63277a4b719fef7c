package valvovia;

public final class SuspendingContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;
    public final ContinuationOwner owner;

    public SuspendingContinuation3(ContinuationOwner continuationOwner, ResumableContinuation asyncContinuation) {
        super(asyncContinuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping the lower bits, before re-entering owner.execute
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
