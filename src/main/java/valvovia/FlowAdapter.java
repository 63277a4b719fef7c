/*
 * DataFlow whose collect runs the stored transform with the wrapped flow, the collector and the
 * continuation, and returns whatever the transform returns.
 */
package valvovia;

public final class FlowAdapter
implements DataFlow {
    public final BooleanOperation transform;
    public final DataFlow delegate;

    public FlowAdapter(BooleanOperation booleanOperation, DataFlow delegate) {
        this.transform = booleanOperation;
        this.delegate = delegate;
    }

    @Override
    public final Object collect(DataCollector collector, ResumableContinuation resumableContinuation) {
        return this.transform.invoke(this.delegate, collector, resumableContinuation);
    }
}
