/*
 * Publishes EMPTY_FLOATS, a shared empty float array, from the static initializer. Before that,
 * the initializer sizes and fills a control-word array for a zero-element table through
 * HashTables.
 */
package valvovia;

import java.util.Arrays;

public abstract class FloatArrayHolder {
    public static final float[] EMPTY_FLOATS;

    static {
        // Builds an empty hash table's control bytes, then publishes an empty array
        long[] jArr = HashTables.EMPTY_GROUP;
        int capacity = HashTables.capacityFor(0);
        int size;
        if (capacity > 0) {
            size = Math.max(7, HashTables.roundCapacity(capacity));
        } else {
            size = 0;
        }
        if (size != 0) {
            // Number of 8-byte words for size+8 bytes, rounded up to a multiple of 8 bytes; e.g.
            // size 7 gives (22 & ~7) >> 3 = 2 words.
            int groups = (size + 15 & ~7) >> 3;
            jArr = new long[groups];
            Arrays.fill(jArr, 0, groups, -9187201950435737472L);
        }
        int index = size >> 3;
        int shift = (size & 7) << 3;
        long word = jArr[index];
        long mask = 255L << shift;
        // index is size/8 and shift picks the byte within that word, so the byte at position size
        // is set to all ones; with size 0 that is the low byte of word 0.
        jArr[index] = word & ~mask | mask;
        float[] values = new float[size];
        EMPTY_FLOATS = new float[0];
    }
}
