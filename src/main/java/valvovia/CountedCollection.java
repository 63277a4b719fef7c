/*
 * Abstract immutable counted collection whose per-element counts live in the counts field of
 * CountedCollectionImpl. contains and equals read those counts directly. Iteration, hashing,
 * toString and copyInto go through asMultiset, a lazily built view of element-and-count entries.
 * That view and the entry set are cached in transient fields after first use.
 */
package valvovia;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class CountedCollection extends ImmutableCollection implements Collection {
    public static final int NONE = 0;
    public transient ElementListImpl entrySetCache;
    public transient EntrySetBase multisetCache;

    public abstract EntrySetBase buildMultiset();

    @Override
    public final boolean contains(Object obj) {
        // This cast means every concrete instance must be a CountedCollectionImpl; an element is
        // present when its count is above zero.
        return ((CountedCollectionImpl) this).counts.count(obj) > 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof CountedCollection) {
                CountedCollection countedCollection = (CountedCollection) obj;
                CountedCollectionImpl self = (CountedCollectionImpl) this;
                // Total sizes are compared first, then the number of distinct entries, and only
                // then each count. For {a,a,b} against {a,b,b}, the sizes 3 and 2 match, but a
                // counts 2 here against 1 there, so the result is false.
                if (self.size() == countedCollection.size() && asMultiset().size() == countedCollection.asMultiset().size()) {
                    Iterator it = countedCollection.asMultiset().iterator();
                    while (it.hasNext()) {
                        MapEntry mapEntry = (MapEntry) it.next();
                        if (self.counts.count(mapEntry.key) != mapEntry.getCount()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing goes over the entry view, so two collections with the same elements and counts
        // hash alike.
        return ParameterKeys.hashCodeOf(asMultiset());
    }

    @Override
    public final ReadOnlyIterator iterator() {
        // Entries are expanded back into single elements, repeating each element once per count.
        return new EntryElementIterator(asMultiset().iterator());
    }

    @Override
    public final ElementList entrySet() {
        // The inherited entry set is built once and then reused; the stored value is cast to
        // ElementListImpl.
        ElementList cached = this.entrySetCache;
        if (cached == null) {
            ElementList entrySet = super.entrySet();
            this.entrySetCache = (ElementListImpl) entrySet;
            return entrySet;
        }
        return cached;
    }

    public final EntrySetBase asMultiset() {
        EntrySetBase entrySetBase = this.multisetCache;
        if (entrySetBase == null) {
            // Empty collections share the single EMPTY view instead of allocating one.
            if (isEmpty()) {
                entrySetBase = RegularEntrySet.EMPTY;
            } else {
                entrySetBase = new EntrySetView(this, 0);
            }
            this.multisetCache = entrySetBase;
            return entrySetBase;
        }
        return entrySetBase;
    }

    @Override
    public final String toString() {
        return asMultiset().toString();
    }

    @Override
    public final int copyInto(int i, Object[] objArr) {
        Iterator it = asMultiset().iterator();
        while (it.hasNext()) {
            MapEntry mapEntry = (MapEntry) it.next();
            // Writes each key count times starting at index i and returns the next free index. For
            // example, starting at 0 with entries a×2 and b×1 fills [a,a,b] and returns 3.
            Arrays.fill(objArr, i, mapEntry.getCount() + i, mapEntry.key);
            i += mapEntry.getCount();
        }
        return i;
    }
}
