/*
 * Growable short array whose build returns a copy trimmed to size.
 */
package valvovia;

import java.util.Arrays;

public final class ShortArrayBuilder extends ArrayBuilder {
    public short[] buffer;
    public int size;

    @Override // valvovia.ArrayBuilder
    public Object build() {
        return Arrays.copyOf(this.buffer, this.size);
    }

    @Override // valvovia.ArrayBuilder
    public void ensureExtraCapacity(int i) {
        short[] sArr = this.buffer;
        // Grows only when the capacity is below i, and then to the larger of i and double the
        // length: length 8 with i 10 gives 16, while length 8 with i 20 gives 20.
        if (sArr.length < i) {
            int length = sArr.length * 2;
            if (i < length) {
                i = length;
            }
            this.buffer = Arrays.copyOf(sArr, i);
        }
    }

    @Override // valvovia.ArrayBuilder
    public int getPosition() {
        return this.size;
    }
}
