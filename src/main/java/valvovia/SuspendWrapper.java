/*
 * Resumption frame for owner.awaitStop: on resume it stores the result, sets the sign bit of label
 * and calls awaitStop again with itself to continue.
 */
package valvovia;

public final class SuspendWrapper extends ResumableContinuation {
    public final GatedDensity owner;
    public Object result;
    public int label;

    public SuspendWrapper(GatedDensity owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.awaitStop(this);
    }
}
