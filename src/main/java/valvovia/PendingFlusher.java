/*
 * Sends message 2 to the owner's handler when the owner is active, deferred or scheduled, and does
 * nothing otherwise.
 */
package valvovia;

public final class PendingFlusher {
    public final PendingOwner owner;

    public PendingFlusher(PendingOwner pendingOwner) {
        this.owner = pendingOwner;
    }

    /**
     * Deferred is checked before scheduled; a deferred, inactive owner with a null pendingTarget
     * throws instead of sending.
     */
    public final void flush() {
        PendingOwner pendingOwner = this.owner;
        if (!pendingOwner.active) {
            if (pendingOwner.deferred) {
                // fails fast when no target is set
                pendingOwner.pendingTarget.getClass();
            } else if (!pendingOwner.scheduled) {
                return;
            }
        }
        pendingOwner.handler.sendMessage(2);
    }
}
