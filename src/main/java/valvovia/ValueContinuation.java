/*
 * Keeps the state of ValueUpdater.update across suspensions. On resume it stores the result, sets
 * the label's sign bit and calls update with 0.0F and itself.
 */
package valvovia;

public final class ValueContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final ValueUpdater owner;

    public ValueContinuation(ValueUpdater valueUpdater, ResumableContinuation continuation) {
        super(continuation);
        this.owner = valueUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(0.0F, this);
    }
}
