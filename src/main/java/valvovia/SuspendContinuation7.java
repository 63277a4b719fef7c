/*
 * Coroutine frame for Resolver3.load. On resume it stores the result, sets the top bit of flags
 * and calls load again with offset 0 and itself.
 */
package valvovia;

public final class SuspendContinuation7 extends ResumableContinuation {
    public long offset;
    public Object result;
    public int flags;
    public final Resolver3 owner;

    public SuspendContinuation7(Resolver3 resolver3, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = resolver3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.load(0L, this);
    }
}
