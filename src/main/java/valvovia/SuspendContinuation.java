package valvovia;

/**
 * Continuation for collectSafely. It keeps result and label across resumption of the suspended
 * call.
 */
public final class SuspendContinuation extends ResumableContinuation {
    public CollectorTarget collector;
    public ConverterScope flow;
    public Object result;
    public int label;

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed for the suspended call.
        this.label |= Integer.MIN_VALUE;
        return FlowUtils.collectSafely(null, null, this);
    }

    public SuspendContinuation(ContinuationHandle continuation) {
        super(continuation);
    }
}
