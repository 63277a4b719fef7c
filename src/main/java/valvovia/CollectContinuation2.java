/*
 * A suspended-call continuation that records the resumed value and hands itself back to its
 * collector's emit with a null value.
 */
package valvovia;

public final class CollectContinuation2 extends Continuation2 {
    public final MultiFlowCollector collector;
    public Object result;
    public int label;

    public CollectContinuation2(MultiFlowCollector abstractFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = abstractFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label survive
        // each resume.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
