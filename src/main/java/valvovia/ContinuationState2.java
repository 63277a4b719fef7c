/*
 * Holds the suspended state of a SyncRunner call; resuming stores the result, sets the top bit of
 * label, and re-enters runner.execute with this same state object.
 */
package valvovia;

public final class ContinuationState2 extends Continuation2 {
    public SyncRunner savedRunner;
    public MainThreadLiveData liveData;
    public Object result;
    public int label;
    public final SyncRunner runner;

    public ContinuationState2(SyncRunner syncRunner, Continuation2 continuation2) {
        super(continuation2);
        this.runner = syncRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.runner.execute(this);
    }
}
