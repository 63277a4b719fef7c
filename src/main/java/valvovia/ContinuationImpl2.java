/*
 * Coroutine frame for AdController.isDisabled. On resume it stores the result, sets the top bit of
 * flags and calls isDisabled again with itself.
 */
package valvovia;

public final class ContinuationImpl2 extends ResumableContinuation {
    public AdController cursor;
    public Object result;
    public int flags;
    public final AdController owner;

    public ContinuationImpl2(AdController adController, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = adController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.isDisabled(this);
    }
}
