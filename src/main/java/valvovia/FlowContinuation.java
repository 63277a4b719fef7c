/*
 * Continuation for FlowOperator.collect: on resume it saves the result and calls collect again
 * with itself and a null collector.
 */
package valvovia;

public final class FlowContinuation
extends ResumableContinuation {
    public int label;
    public Object result;
    public final FlowOperator outer;

    public FlowContinuation(FlowOperator operator, ContinuationHandle completion) {
        super(completion);
        this.outer = operator;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets only the sign bit, leaving the lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collect(null, this);
    }
}
