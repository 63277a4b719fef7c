/*
 * Continuation object for TransformingCollector.emit. When resumed, invokeSuspend records the
 * result and calls emit again with itself.
 */
package valvovia;

public final class EmitContinuation4 extends ResumableContinuation {
    public final TransformingCollector collector;
    public Object result;
    public int label;

    public EmitContinuation4(TransformingCollector collector, CoroutineFrame completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit flags a resumed call
        this.label |= Integer.MIN_VALUE;
        // The value passed is null; emit resumes from the label and result held in this
        // continuation.
        return this.collector.emit(null, this);
    }
}
