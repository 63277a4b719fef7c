/*
 * Continuation for AsyncOperation.execute. On resume it stores the result, sets the sign bit of
 * label and calls execute again with a null first argument and itself.
 */
package valvovia;

public final class AsyncOperationContinuation extends ResumableContinuation {
    public final AsyncOperation owner;
    public Object result;
    public int label;

    public AsyncOperationContinuation(final AsyncOperation owner, final ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The OR keeps the low bits of label, so the stored step number survives while the value
        // turns negative.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
