/*
 * Collects boolean values in a backing array that only grows. build returns a copy of the first
 * size entries, and ensureCapacity enlarges the array before callers write past its current
 * length.
 */
package valvovia;

import java.util.Arrays;

public final class BooleanBuilder extends ArrayBuilder {
    public boolean[] values;
    public int size;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        boolean[] current = this.values;
        if (current.length < i) {
            // The new length is at least double the old one. With length 4 and a request for 5 the
            // array becomes 8, and a request for 20 gives exactly 20. With length 0 the doubled
            // value is 0, so the request is used as is.
            int length = current.length * 2;
            if (i < length) {
                i = length;
            }
            boolean[] grown = Arrays.copyOf(current, i);
            this.values = grown;
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
