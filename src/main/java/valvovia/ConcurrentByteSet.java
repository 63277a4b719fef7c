/*
 * Keeps, under a string key, a set of byte arrays that are compared by content, and updates it
 * without locks. Field c holds a single byte[] while there is one value and a byte[][] once there
 * are more. addValue builds a new array from a snapshot and publishes it with an Unsafe
 * compare-and-swap, rescanning when another thread got there first. compareTo orders by key
 * against a String argument.
 */
package valvovia;

import java.util.Arrays;

import sun.misc.Unsafe;

public final class ConcurrentByteSet implements Comparable {
    public static final long VALUE_OFFSET;

    public final String key;
    // Holds either a single byte[] or a byte[][]; the field is looked up by name for its Unsafe offset
    public volatile Object c;

    static {
        try {
            // The offset of c is found once, at class load. Any failure is rethrown unchecked, so
            // class initialisation fails.
            VALUE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ConcurrentByteSet.class.getDeclaredField("c"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public ConcurrentByteSet(String key, byte[] values) {
        this.key = key;
        this.c = values;
    }

    public final void addValue(byte[] value) {
        // i is kept across retries. Within this class c only grows by appending to a copy, so
        // after a retry the entries below i were already compared and the scan goes on from i.
        int i = 0;
        retry:
        while (true) {
            Object existingValue = this.c;
            byte[][] newValues;

            if (!(existingValue instanceof byte[])) {
                byte[][] values = (byte[][]) existingValue;
                int length;

                while (true) {
                    length = values.length;
                    if (i >= length) {
                        break;
                    }
                    // Duplicates are found by content through Arrays.equals, so a different array
                    // holding the same bytes is not added.
                    if (Arrays.equals(value, values[i])) {
                        return;
                    }
                    i++;
                }

                // The old array is copied, never changed. Example: three stored values give a
                // four-slot copy with the new value at index 3, and readers holding the old array
                // still see three.
                newValues = Arrays.copyOf(values, length + 1);
                newValues[length] = value;
            } else {
                byte[] oldSingleValue = (byte[]) existingValue;
                if (Arrays.equals(value, oldSingleValue)) {
                    return;
                }

                // A second distinct value turns the single array into the pair [old, new]. Setting
                // i to 1 marks the old value as already compared.
                newValues = new byte[2][];
                newValues[0] = oldSingleValue;
                i = 1;
                newValues[1] = value;
            }

            // Publish the new array; start over when another thread replaced the value meanwhile
            while (true) {
                Unsafe unsafe = UnsafeAccess.UNSAFE;
                long offset = VALUE_OFFSET;
                if (unsafe.compareAndSwapObject(this, offset, existingValue, newValues)) {
                    break;
                }
                // If the swap failed but c still holds the snapshot, the same array is tried again
                // without rescanning.
                if (unsafe.getObjectVolatile(this, offset) != existingValue) {
                    continue retry;
                }
            }
            return;
        }
    }

    @Override
    public final int compareTo(Object o) {
        // The argument must be a String, not another ConcurrentByteSet, or the cast throws
        // ClassCastException.
        return this.key.compareTo((String) o);
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without being declared. The
     * return type only lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
