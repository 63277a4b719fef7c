/*
 * Mutable map entry owned by a sorted entry map, ordered by its key alone and equal to any map
 * entry with an equal key and value. A write through setValue first asks the owner to confirm it
 * is mutable.
 */
package valvovia;

import java.util.Map;

public final class SimpleEntry implements Map.Entry, Comparable<SimpleEntry> {
    public final Comparable key;
    public final SortedEntryMap owner;
    public Object value;

    public SimpleEntry(SortedEntryMap sortedEntryMap, Comparable comparable, Object obj) {
        this.owner = sortedEntryMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(SimpleEntry simpleEntry) {
        // Orders by key only and calls compareTo on this entry's key, so that key must be non-null
        // here.
        return this.key.compareTo(simpleEntry.key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object otherKey = entry.getKey();
        Comparable comparable = this.key;
        // Keys and values are compared null-safely, so an entry of another map type counts as
        // equal when both match.
        if (comparable == null ? otherKey == null : comparable.equals(otherKey)) {
            Object obj2 = this.value;
            Object otherValue = entry.getValue();
            return obj2 == null ? otherValue == null : obj2.equals(otherValue);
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

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // XOR of the key and value hashes with 0 for null, the combination Map.Entry specifies;
        // for example key hash 5 and value hash 3 give 6.
        return (obj != null ? obj.hashCode() : 0) ^ hashCode;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // The check runs before the write, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // Capacity covers key text, value text and the separator; for example "a" and "bc" need 4
        // characters.
        StringBuilder sb = new StringBuilder(valueOf2.length() + valueOf.length() + 1);
        sb.append(valueOf);
        sb.append("=");
        sb.append(valueOf2);
        return sb.toString();
    }
}
