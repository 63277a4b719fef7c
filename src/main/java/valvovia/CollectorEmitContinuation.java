package valvovia;

/**
 * Continuation for a suspended TransformingCollector.emit; it holds the resumed result and label
 * between calls.
 */
public final class CollectorEmitContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final TransformingCollector collector;

    public CollectorEmitContinuation(TransformingCollector collector, SuspendContinuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the emit state machine.
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with this continuation; the element argument is null on resume.
        return this.collector.emit(null, this);
    }
}
