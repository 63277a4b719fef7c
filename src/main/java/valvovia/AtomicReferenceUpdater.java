/*
 * Updates future-state fields: waiter links and threads get plain writes, while listeners, value
 * and waiters get compare-and-set under a lock on the future. Each compare stores the update and
 * returns true only when the field holds the same reference as expected; otherwise it changes
 * nothing and returns false.
 */
package valvovia;

public final class AtomicReferenceUpdater extends FragmentNavigator {
    @Override
    public final void onPairChanged(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void onThreadBound(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean onTripleCompared(FutureState future, ListenerNode expected, ListenerNode update) {
        // Locking the future makes the check and write one step relative to other compares on the
        // same future.
        synchronized (future) {
            if (future.listeners != expected) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean onObjectsCompared(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean onLinksCompared(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
