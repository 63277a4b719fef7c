/*
 * One segment in a linked chain of semaphore waiter slots. It holds a fixed number of atomic cells
 * and writes a cancelled marker into a cell when that waiter is cancelled.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray slots;

    /**
     * The id, previous link and counter go to SegmentBase. The slot array length is
     * SemaphoreSymbols.SLOT_COUNT, the same value g reports.
     */
    public SemaphoreSegment(long id, SemaphoreSegment previous, int counter) {
        super(id, previous, counter);
        this.slots = new AtomicReferenceArray(SemaphoreSymbols.SLOT_COUNT);
    }

    @Override
    public final int g() {
        return SemaphoreSymbols.SLOT_COUNT;
    }

    @Override
    public final void h(int index, CoroutineContext coroutineContext) {
        this.slots.set(index, SemaphoreSymbols.CANCELLED);
        i();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.e + ", hashCode=" + hashCode() + "]";
    }
}
