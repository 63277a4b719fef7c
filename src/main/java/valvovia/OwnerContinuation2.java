/*
 * Continuation frame for a suspending OwnerHolder.handle call. When resumed, it records the result
 * and calls handle again, passing itself.
 */
package valvovia;

public final class OwnerContinuation2 extends ResumableContinuation {
    public Object result;
    public int label;
    public final OwnerHolder owner;

    public OwnerContinuation2(final OwnerHolder owner, final ContinuationHandle completionContinuation) {
        super(completionContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Sets the sign bit of label before re-entering handle, the way Kotlin state-machine
        // frames mark a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
