/*
 * Index arithmetic for reversed list views. Both static methods mirror an index and throw
 * IndexOutOfBoundsException naming the valid range when the index falls outside it.
 */
package valvovia;

import java.util.List;

import kotlin.ranges.IntRange;

public class ReversedListUtils extends CollectionsBase {
    public ReversedListUtils() {
        super(0);
    }

    public static ReversedListView reversedView(List list) {
        return new ReversedListView(list);
    }

    /**
     * Mirrors an element index: for size 5, index 0 becomes 4 and 4 becomes 0. An empty list
     * rejects every index.
     */
    public static final int reverseIndex(int i, List list) {
        if (i >= 0 && i <= list.size() - 1) {
            return (list.size() - 1) - i;
        }
        StringBuilder message = new StringBuilder("Element index ").append(i).append(" must be in range [");
        message.append(new IntRange(0, list.size() - 1, 1));
        message.append("].");
        throw new IndexOutOfBoundsException(message.toString());
    }

    /**
     * Mirrors a position between elements, so the size itself is allowed: for size 5, 0 becomes 5
     * and 5 becomes 0.
     */
    public static final int reversePosition(int i, List list) {
        if (i >= 0 && i <= list.size()) {
            return list.size() - i;
        }
        StringBuilder message = new StringBuilder("Position index ").append(i).append(" must be in range [");
        message.append(new IntRange(0, list.size(), 1));
        message.append("].");
        throw new IndexOutOfBoundsException(message.toString());
    }

    public ReversedListUtils(int i) {
        super(0);
    }
}
