/*
 * A continuation for WatchProgressMigration.deleteLocalPoints: on resume it stores the result,
 * raises the top bit of label and calls deleteLocalPoints again with two null arguments and
 * itself.
 */
package valvovia;

public final class SuspendContinuation10 extends ResumableContinuation {
    public final WatchProgressMigration owner;
    public Object result;
    public int label;

    public SuspendContinuation10(WatchProgressMigration owner, ResumableContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets the sign bit and keeps the lower bits, e.g. label 2
        // becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return owner.deleteLocalPoints(null, null, this);
    }
}
