/*
 * Pairs a WrappedAdapter with a mutable position and gives the pair value equality on position
 * plus adapter identity.
 */
package valvovia;

public final class AdapterWrapper {
    public final WrappedAdapter adapter;
    public int position;

    public AdapterWrapper(int position, WrappedAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final boolean equals(Object other) {
        // Position compares by value but the adapter only by reference, so wrappers around two
        // equal but distinct adapters are unequal.
        if (this != other) {
            if (other instanceof AdapterWrapper) {
                AdapterWrapper adapterWrapper = (AdapterWrapper) other;
                if (this.position == adapterWrapper.position) {
                    return this.adapter == adapterWrapper.adapter;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Position 2 with adapter hash h gives h + 62; since position is mutable, changing it
        // alters the hash of a wrapper already kept in a hash-based collection.
        return this.adapter.hashCode() + (Integer.hashCode(this.position) * 31);
    }

    @Override
    public final String toString() {
        return "AdapterWrapper(position=" + this.position + ", adapter=" + this.adapter + ")";
    }
}
