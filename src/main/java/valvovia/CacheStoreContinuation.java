/*
 * Continuation that stores each resumed value in result and re-enters YieldSuspend.execute with 0
 * and itself, returning whatever execute returns.
 */
package valvovia;

public final class CacheStoreContinuation extends Continuation2 {
    public YieldSuspend savedCache;
    public int savedCount;
    public int savedIndex;
    public final YieldSuspend store;
    public Object result;
    public int label;

    public CacheStoreContinuation(YieldSuspend store, Continuation2 completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label on every resume while keeping the lower bits.
        this.label |= 0x80000000;
        return this.store.execute(0, this);
    }
}
