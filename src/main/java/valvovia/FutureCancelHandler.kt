/*
 * Cancels a FutureContinuation when its parent is cancelled. While the future is suspended, it
 * either stores the exception in the delegate's state field through compare-and-swap and stops, or
 * clears that field and goes on to cancelWith.
 */
package valvovia

import sun.misc.Unsafe

internal class FutureCancelHandler(private val future: FutureContinuation) : ActiveJobBase() {

    /**
     * Reports completing unconditionally, whatever state the future is in.
     */
    override fun isCompleting(): Boolean = true

    override fun onParentCancelled(cause: Throwable?) {
        val exception = future.exceptionFor(job)
        if (future.isSuspended()) {
            val state = future.delegate as ResumableState
            val offset = ResumableState.stateOffset
            // Park the exception in the delegate's state if it still holds the marker;
            // any other non-exception state is cleared before cancelling.
            loop@ while (true) {
                val current = UnsafeAccess.unsafe.getObjectVolatile(state, offset)
                val marker = ContinuationStates.MARKER
                // While the state still reads as the marker, retry the swap to the exception;
                // success returns before cancelWith and cleanup.
                if (current == marker) {
                    var unsafe: Unsafe
                    do {
                        unsafe = UnsafeAccess.unsafe
                        if (unsafe.compareAndSwapObject(state, ResumableState.stateOffset, marker, exception)) {
                            return
                        }
                    } while (unsafe.getObjectVolatile(state, offset) === marker)
                    // The state moved off the marker, so read it again and classify it anew.
                    continue
                }
                // An exception is already stored, so nothing more is done here, not even
                // cancelWith.
                if (current is Throwable) {
                    return
                }
                var unsafe: Unsafe
                do {
                    unsafe = UnsafeAccess.unsafe
                    // A successful clear breaks out to cancelWith; if another thread changed the
                    // value first, the outer loop examines it again.
                    if (unsafe.compareAndSwapObject(state, ResumableState.stateOffset, current, null)) {
                        break@loop
                    }
                } while (unsafe.getObjectVolatile(state, offset) === current)
            }
        }
        future.cancelWith(exception)
        if (!future.isSuspended()) {
            future.cleanup()
        }
    }
}
