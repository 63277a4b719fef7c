/*
 * State frame for a suspended call into SuspendOps.await; its fields carry the call's values
 * across suspension.
 */
package valvovia;

public final class ContinuationState extends Continuation2 {
    public Object result;
    public int label;
    public Retrier owner;
    public long startTime;
    public long endTime;
    public Session session;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit of label is set before await is re-entered with this frame.
        label |= Integer.MIN_VALUE;
        return SuspendOps.await(null, 0L, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
