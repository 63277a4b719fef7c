/*
 * Resumes a suspended DispatchCollector.emit. invokeSuspend stores the resumed value in result,
 * sets the top bit of label, and re-enters emit with a null value and this continuation.
 */
package valvovia;

public final class EmitContinuation extends ResumableContinuation {
    public final DispatchCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(DispatchCollector dispatchCollector, ContinuationRef continuation) {
        super(continuation);
        this.collector = dispatchCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
