/*
 * Keeps the state of ApplicationProvider.run across suspensions: a holder, the last resumed result
 * and the label. On resume it stores the result, sets the label's sign bit and calls run again
 * with itself.
 */
package valvovia;

public final class ContinuationState3 extends ResumableContinuation {
    public PendingState holder;
    public Object result;
    public int label;

    public ContinuationState3(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ApplicationProvider.run(null, this);
    }
}
