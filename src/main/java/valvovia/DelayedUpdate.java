/*
 * Runnable that writes its payload into an UpdateSlot only while the slot still points at this
 * runnable, then clears the slot.
 */
package valvovia;

public final class DelayedUpdate implements Runnable {
    public final UpdateSlot slot;
    public final Payload payload;

    public DelayedUpdate(UpdateSlot slot, Payload payload) {
        this.slot = slot;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // If a newer update has replaced this one, the run does nothing.
        if (this.slot.current == this) {
            Object value = UpdateSlot.wrap(payload);
            // The compare-and-set catches a replacement made between the check and the write, and
            // clear runs only when this write won.
            if (SlotAtomics.UPDATER.compareAndSet(slot, this, value)) {
                UpdateSlot.clear(this.slot);
            }
        }
    }
}
