/*
 * Slot that always passes 0 to its base constructor, whatever source is given.
 */
package valvovia;

public final class DefaultSlot extends SlotBase {
    public DefaultSlot(Object source) {
        super(0);
    }
}
