/*
 * Resumption state for TransformingCollector.emit: invokeSuspend saves the value it receives in
 * result, sets the top bit of label, and calls emit again with null as the value and itself as the
 * continuation.
 */
package valvovia;

public final class CollectContinuation extends ResumableContinuation {
    public final TransformingCollector this$0;
    public Object result;
    public int label;

    public CollectContinuation(TransformingCollector transformingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = transformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
