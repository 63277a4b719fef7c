/*
 * Implements the AppUtils atomic-access hooks with five AtomicReferenceFieldUpdater instances
 * supplied by the caller, so which field each one touches is fixed outside this class. The two
 * plain stores go through lazySet. The three compare-and-set hooks hand their updater, owner,
 * expected and new value to ColorAndNavHelpers.compareAndSetLoop and return its result.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterSet extends AppUtils {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;

    public FieldUpdaterSet(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater itemUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.itemUpdater = itemUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override // valvovia.AppUtils
    public final void swapElements(Node2 node, Node2 next) {
        // lazySet is an ordered store without a full fence, so other threads may not see the new
        // value immediately.
        this.nextUpdater.lazySet(node, next);
    }

    @Override // valvovia.AppUtils
    public final void assignOwnerThread(Node2 node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override // valvovia.AppUtils
    public final boolean compareAndSetDescriptor(Owner owner, Link expect, Link update) {
        return ColorAndNavHelpers.compareAndSetLoop(this.stateUpdater, owner, expect, update);
    }

    @Override // valvovia.AppUtils
    public final boolean compareAndSetValues(Owner owner, Object expect, Object update) {
        return ColorAndNavHelpers.compareAndSetLoop(this.resultUpdater, owner, expect, update);
    }

    @Override // valvovia.AppUtils
    public final boolean compareAndSetNodes(Owner owner, Node2 expect, Node2 update) {
        return ColorAndNavHelpers.compareAndSetLoop(this.itemUpdater, owner, expect, update);
    }
}
