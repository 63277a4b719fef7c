/*
 * Immutable value pairing an int index with an enabled flag, equal only when both fields match.
 */
package valvovia;

public final class IndexFlagPair {
    public final boolean enabled;
    public final int index;

    public IndexFlagPair(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || IndexFlagPair.class != obj.getClass()) {
                return false;
            }
            IndexFlagPair indexFlagPair = (IndexFlagPair) obj;
            if (this.index != indexFlagPair.index || this.enabled != indexFlagPair.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: index 2 hashes to 2 * 31 + 1 = 63 when enabled and to 62 when not.
        return this.index * 31 + (this.enabled ? 1 : 0);
    }
}
