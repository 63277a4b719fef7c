/*
 * Set view over one slice of a SortedArrayTable's shared elements array, bounded by the table's
 * offsets. Membership uses binary search, so each slice must be sorted by the comparator that
 * contains picks for its index.
 */
package valvovia;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

public final class ArraySetSlice extends AbstractSet {
    public final SortedArrayTable set;
    public final int index;

    public ArraySetSlice(SortedArrayTable table, int index) {
        this.set = table;
        this.index = index;
    }

    /**
     * Index -1 is the slice before offsets[0]. With offsets {3, 7}, index -1 covers elements 0 to
     * 2, index 0 covers 3 to 6, and size gives 3 and 4.
     */
    public final int getStart() {
        return this.index == -1 ? 0 : this.set.offsets[this.index];
    }

    public final int getEnd() {
        return this.set.offsets[this.index + 1];
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        int start = getStart();
        int end = getEnd();
        // The leading slice (-1) is ordered by the table's own comparator
        ElementComparator comparator = this.index == -1 ? SortedArrayTable.defaultComparator : ValueHolder.DEFAULT_FORMAT;
        int position = Arrays.binarySearch(this.set.elements, start, end, obj, comparator);
        return position >= 0;
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.Set
    public final Iterator iterator() {
        return new SliceIterator(this, 0);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return getEnd() - getStart();
    }
}
