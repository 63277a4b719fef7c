/*
 * Holds the suspended state of a LockedCounterSource.withLockBlock call: the resumed result, a
 * label, a saved LockHandle and an intermediate value.
 */
package valvovia;

public final class WithLockContinuation extends ResumableContinuation {
    public Object resultValue;
    public LockHandle savedState;
    public Object result;
    public int label;
    public final LockedCounterSource owner;

    public WithLockContinuation(LockedCounterSource lockedCounterSource, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = lockedCounterSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before withLockBlock is re-entered with this continuation,
        // with the resumed value kept in result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.withLockBlock(null, this);
    }
}
