package valvovia;

import java.util.Iterator;

/**
 * Points at one group of a group table by start index and the table version captured when it was
 * created. Iterating checks that version against the table's current one, then walks the rows
 * after the group start up to start plus size. Equality compares table identity, start and
 * version. The hash ignores version.
 */
public final class RowRange implements GroupNode, Iterable, ExtraMarker2 {
    public final GroupTable table;
    public final int start;
    public final int version;

    public RowRange(GroupTable table, int start, int version) {
        this.table = table;
        this.start = start;
        this.version = version;
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof RowRange) {
            if(((RowRange)other).start == this.start && ((RowRange)other).version == this.version && ((RowRange)other).table == this.table) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.table.hashCode() * 0x1F + this.start;
    }

    @Override
    public final Iterator iterator() {
        GroupTable table = this.table;
        if(table.version != this.version) {
            TableErrors.concurrentModification();
        }
        // For example, group 2 with size 4 stored at groups[13] gives an iterator starting at 3
        // with end value 6.
        int group = this.start;
        table.inspectGroup(group);
        // Five ints per group; the fourth one holds the group's size.
        return new GroupRangeIterator(table, group + 1, (table.groups[group * 5 + 3] + group));
    }
}
