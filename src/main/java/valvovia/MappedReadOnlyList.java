/*
 * Lazy list view that applies the mapper to a backing list's elements on every read, so repeated
 * gets call the mapper again. Size, emptiness and removals act directly on the backing list.
 */
package valvovia;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class MappedReadOnlyList extends AbstractList implements RandomAccess, Serializable {
    public final List source;
    public final MappingFunction mapper;

    public MappedReadOnlyList(List list, MappingFunction mappingFunction) {
        // Throws NullPointerException at once for a null list.
        list.getClass();
        this.source = (List) list;
        this.mapper = mappingFunction;
    }

    @Override
    public final Object get(int i) {
        return this.mapper.apply(this.source.get(i));
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        // Wraps the backing list's own iterator starting at i, so iteration order follows the
        // backing list.
        return new MappedListIterator(this, this.source.listIterator(i), 0);
    }

    @Override
    public final Object remove(int i) {
        // Removes the element from the backing list and returns it after mapping.
        return this.mapper.apply(this.source.remove(i));
    }

    @Override
    public final void removeRange(int i, int i2) {
        // Clearing the sublist removes indexes from i inclusive to i2 exclusive from the backing
        // list.
        this.source.subList(i, i2).clear();
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
