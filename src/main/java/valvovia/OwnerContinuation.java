/*
 * Continuation that stores each resumed value and re-enters AsyncSource.fetchData with itself,
 * returning whatever fetchData returns.
 */
package valvovia;

public final class OwnerContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final AsyncSource owner;

    public OwnerContinuation(AsyncSource owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while preserving the other bits.
        this.label |= 0x80000000;
        return this.owner.fetchData(this);
    }
}
