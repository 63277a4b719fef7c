/*
 * Stores one key and value pair for a SortedMapBuilder. Entries are ordered by key and compared
 * for equality under the Map.Entry contract. The value can be replaced only while the owning
 * builder allows changes.
 */
package valvovia;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {

    public SortedMapEntry(SortedMapBuilder sortedMapBuilder, Comparable comparable, Object obj) {
        this.owner = sortedMapBuilder;
        this.key = comparable;
        this.value = obj;
    }

    /**
     * Orders by key alone. Two entries with the same key and different values therefore compare as
     * 0 but are not equal.
     */
    public final int compareTo(Object obj) {
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }

    /**
     * Accepts any Map.Entry, not just SortedMapEntry, and compares both key and value with
     * null-aware checks, as the Map.Entry contract requires.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Comparable comparable = this.key;
            if (comparable == null ? key == null : comparable.equals(key)) {
                Object obj2 = this.value;
                Object value = entry.getValue();
                if (obj2 == null ? value == null : obj2.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // XORs the key hash with the value hash, with null counting as 0, as the Map.Entry
        // contract defines.
        return hashCode ^ i;
    }

    public final Object setValue(Object obj) {
        // If the owner refuses the change and this call throws, the old value stays in place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }

    public final Comparable key;
    public final SortedMapBuilder owner;
    public Object value;

}
