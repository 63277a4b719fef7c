/*
 * Creates a new UnsignedInt holding slotIndex on each call to create; equality and hash depend
 * only on slotIndex, so factories for the same index act as equal keys.
 */
package valvovia;

public final class SlotFactory extends IndexedFactoryBase {
    public final int slotIndex;

    public SlotFactory(int i) {
        this.slotIndex = i;
    }

    @Override
    public final Object create() {
        return new UnsignedInt(this.slotIndex);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof SlotFactory) && this.slotIndex == ((SlotFactory) obj).slotIndex;
    }

    public final int hashCode() {
        UnsignedInt.Companion.getClass();
        return Integer.hashCode(this.slotIndex);
    }
}
