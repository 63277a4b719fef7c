/*
 * Resume point for a suspended SyncSource.sync call: it stores the result, sets the sign bit of
 * label, then calls sync again with itself so the call continues.
 */
package valvovia;

public final class ResultContinuation2 extends Continuation2 {
    public Object L$0;
    public int label;
    public final SyncSource this$0;
    public Object result;

    public ResultContinuation2(SyncSource syncSource, Continuation2 continuation) {
        super(continuation);
        this.this$0 = syncSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sync(null, this);
    }
}
