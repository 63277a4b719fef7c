/*
 * Presents the entries of a CompactImmutableMap as an immutable set. Size comes from the stored
 * entryCount, and iteration and copying go through the list view obtained from getList. Membership
 * is checked against the map's own lookup rather than by scanning the entries array.
 */
package valvovia;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends BaseImmutableSet {

    public final transient CompactImmutableMap backingMap;

    public final transient Object[] entries;
    public final transient int entryCount;

    public ImmutableEntrySet(CompactImmutableMap backingMap, Object[] entries, int entryCount) {
        this.backingMap = backingMap;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    @Override
    public final int copyInto(Object[] array) {
        return getList().copyInto(array);
    }

    @Override
    public final BaseImmutableList asList() {
        // Each call builds a new EntryListView over this set.
        return new EntryListView(this);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals the map's value for its
            // key, so an entry with a null value is never contained.
            if (value != null && value.equals(this.backingMap.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Iteration starts at index 0 of the list view, so it follows the list's entry order.
        return getList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
