/*
 * Presents an OpenHashSet through the java.util.Set interface, passing each call to that set. Both
 * fields hold the same instance, so reads and writes see one state. Bulk changes compare the set's
 * size before and after to report whether anything changed. retainAll walks the slot metadata one
 * long per group and removes each occupied element that is missing from the argument.
 */
package valvovia;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class MapKeySet implements MutableSetMarker, Set, ExtraMarker2 {
    /**
     * Reads go through this field and writes through builder; the constructor sets both to the
     * same object.
     */
    public final OpenHashSet persistentMap;
    public final OpenHashSet builder;

    public MapKeySet(OpenHashSet set) {
        this.persistentMap = set;
        this.builder = set;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        return this.builder.add(obj);
    }

    /**
     * Returns true only if the size changed, so adding {a, a} to an empty set returns true with
     * size 1, and adding present elements returns false.
     */
    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        // getClass forces a NullPointerException for a null collection before anything is changed.
        collection.getClass();
        OpenHashSet set = this.builder;
        int size = set.size;
        for (Object obj : collection) {
            set.insert(obj);
        }
        return size != set.size;
    }

    @Override // java.util.Collection
    public final void clear() {
        this.builder.clear();
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        return this.persistentMap.contains(obj);
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        for (Object obj : collection) {
            if (!this.persistentMap.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal only to another MapKeySet of exactly this class with equal underlying sets; a plain
     * Set holding the same elements is not equal.
     */
    @Override // java.util.Collection
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !MapKeySet.class.equals(obj.getClass())) {
            return false;
        }
        return this.persistentMap.equals(((MapKeySet) obj).persistentMap);
    }

    @Override // java.util.Collection
    public final int hashCode() {
        return this.persistentMap.hashCode();
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.persistentMap.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new KeySetIterator(this);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        return this.builder.remove(obj);
    }

    /**
     * Returns true when at least one element was present and deleted.
     */
    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        OpenHashSet set = this.builder;
        int size = set.size;
        for (Object obj : (Iterable) collection) {
            set.delete(obj);
        }
        return size != set.size;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        OpenHashSet set = this.builder;
        Object[] elements = set.elements;
        int size = set.size;
        long[] metadata = set.metadata;
        // Groups 0 to metadata.length - 2 are scanned. With fewer than two longs nothing is
        // removed and false is returned.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // groups without any occupied slot are skipped
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Slots is 8 for each group before lastGroup and 7 for lastGroup. With
                    // lastGroup 2, group 0 gives ~(-2) = 1 and 1 >>> 31 = 0, so 8. Group 2 gives
                    // ~0 = -1 and -1 >>> 31 = 1, so 7.
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        // A slot byte below 128 counts as occupied; shifting the word right one
                        // byte per slot brings the next slot's byte to the bottom.
                        if ((0xffL & word) < 128L) {
                            // Group 2, slot 3 maps to element index 19.
                            int index = (group << 3) + slot;
                            if (!CollectionsKt.contains((Iterable) collection, elements[index])) {
                                set.removeAt(index);
                            }
                        }
                        word >>= 8;
                    }
                    // Only the last group has fewer than 8 slots, so this ends the scan right
                    // after it.
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return size != set.size;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.persistentMap.size;
    }

    /**
     * getClass rejects a null array with NullPointerException before conversion.
     */
    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        objArr.getClass();
        return ArrayConversions.toTypedArray(this, objArr);
    }

    @Override
    public final String toString() {
        return this.persistentMap.toString();
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return ArrayConversions.toObjectArray(this);
    }
}
