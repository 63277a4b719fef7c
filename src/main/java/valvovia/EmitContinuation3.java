/*
 * Suspension frame for the collector's emit: it stores the value it is resumed with, sets the sign
 * bit of the label and calls emit again with itself as continuation.
 */
package valvovia;

public final class EmitContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;
    public ValueCollector lastValue;
    public int index;
    public final CharsetTransformingCollector collector;

    public EmitContinuation3(CharsetTransformingCollector charsetTransformingCollector, ContinuationFrame continuation) {
        super(continuation);
        this.collector = charsetTransformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
