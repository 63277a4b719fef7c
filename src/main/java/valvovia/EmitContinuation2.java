/*
 * Continuation for FlowEmitter.emit: on resume it stores the result, sets the top bit of label and
 * re-enters emit with itself as the continuation, passing null in place of the emitted value.
 */
package valvovia;

public final class EmitContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowEmitter this$0;

    public EmitContinuation2(FlowEmitter flowEmitter, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
