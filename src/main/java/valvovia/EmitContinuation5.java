/*
 * Resumption state for MultiFlowCollector.emit that also keeps an ObjectRef in L$0 between
 * suspensions; invokeSuspend saves the value it receives, sets the top bit of label, and calls
 * emit again with null and itself.
 */
package valvovia;

public final class EmitContinuation5 extends ResumableContinuation {
    public final MultiFlowCollector this$0;
    public ObjectRef L$0;
    public Object result;
    public int label;

    public EmitContinuation5(MultiFlowCollector multiFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
