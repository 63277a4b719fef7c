/*
 * Holds an address list, an owner, and key/value pairs kept in a two-column array. put compares
 * keys by identity: a repeated key replaces its row in place, while a new key grows the array by
 * one row. setAddresses rejects an empty list and keeps an unmodifiable copy, so later changes to
 * the caller's list do not show.
 */
package valvovia;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionTable {
    public static final Object[][] EMPTY_ENTRIES = (Object[][]) Array.newInstance(Object.class, 0, 2);
    public List addresses;
    public AdParams owner;
    public Object[][] entries;

    /**
     * The lookup is a linear scan using ==, so two equal but distinct key objects occupy separate
     * rows. Each new key copies the whole array, so adding n keys costs O(n^2) copying.
     */
    public final void put(Key key, Object value) {
        int index;
        int position = 0;
        while (true) {
            Object[][] current = this.entries;
            if (position >= current.length) {
                index = -1;
                break;
            } else if (key == current[position][0]) {
                index = position;
                break;
            } else {
                position++;
            }
        }
        if (index == -1) {
            // Grow by one pair slot for a key not yet present.
            Object[][] oldEntries = this.entries;
            Object[][] newEntries = (Object[][]) Array.newInstance(Object.class, oldEntries.length + 1, 2);
            System.arraycopy(oldEntries, 0, newEntries, 0, oldEntries.length);
            this.entries = newEntries;
            index = newEntries.length - 1;
        }
        // A fresh pair array is stored instead of writing into the old row, because that row may
        // be shared with the previous entries array.
        this.entries[index] = new Object[]{key, value};
    }

    public final void setAddresses(List list) {
        Preconditions.checkState("addrs is empty", !list.isEmpty());
        // Throws when the list is empty, because the check comes before the copy.
        this.addresses = Collections.unmodifiableList(new ArrayList(list));
    }
}
