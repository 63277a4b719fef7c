/*
 * Keeps the state of its owning PausableTask's run across suspensions. On resume it stores the
 * result, sets the label's sign bit and calls the owner's run with itself.
 */
package valvovia;

public final class PausableContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final PausableTask owner;

    public PausableContinuation(PausableTask pausableTask, Continuation continuation) {
        super(continuation);
        this.owner = pausableTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
