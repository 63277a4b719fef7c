/*
 * Stores the resumed value in result, flags label, and re-enters owner.run with null and itself.
 */
package valvovia;

public final class ResumableCall extends ResumableContinuation {
    public Object result;
    public int label;
    public final SuspendTask owner;

    public ResumableCall(SuspendTask owner, CallContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        int marked = this.label | Integer.MIN_VALUE;
        this.label = marked;
        return this.owner.run(null, this);
    }
}
