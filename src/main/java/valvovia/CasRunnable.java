/*
 * Runnable that reads its source value and swaps it into the owner in place of itself. It only
 * does this while the owner still lists it as the waiter, and it completes the owner only after
 * that compare-and-set succeeds.
 */
package valvovia;

public final class CasRunnable implements Runnable {
    public final AsyncState owner;
    public final ValueSource source;

    public CasRunnable(AsyncState asyncState, ValueSource valueSource) {
        this.owner = asyncState;
        this.source = valueSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean swapped;
        // If the owner's waiter is no longer this runnable, nothing is read or written. The CAS
        // also fails if another thread replaced the waiter after this check.
        if (this.owner.waiter == this) {
            Object value = AsyncState.getValue(this.source);
            swapped = AtomicAccess.helper.compareAndSetValue(this.owner, this, value);
        } else {
            swapped = false;
        }
        if (swapped) {
            AsyncState.complete(this.owner, false);
        }
    }
}
