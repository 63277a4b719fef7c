/*
 * Stores a width and height pair in one long and offers static helpers that work directly on the
 * packed value, so sizes can be passed around without boxing.
 */
package valvovia;

// Width is packed in the high 32 bits and height in the low 32 bits as float bits;
// 9205357640488583168L marks an unspecified size.
public final class SizeValue {

    public final long packedValue;

    public SizeValue(final long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean isEqual(final long n, final long n2) {
        return n == n2;
    }

    public static final float getHeight(final long n) {
        return Float.intBitsToFloat((int)(0xFFFFFFFFL & n));
    }

    public static final float getMinDimension(final long n) {
        // Masking with 0x7FFFFFFF clears the sign bit of each half, so the minimum is taken over
        // absolute values; for example, width -3 and height 2 give 2.
        return Math.min(Float.intBitsToFloat((int)(0x7FFFFFFFL & n >> 32)), Float.intBitsToFloat((int)(n & 0x7FFFFFFFL)));
    }

    public static final float getWidth(final long n) {
        return Float.intBitsToFloat((int)(n >> 32));
    }

    public static final boolean isUnspecifiedOrEmpty(final long n) {
        // Uses non-short-circuit | to check all three conditions. It returns true when either
        // dimension is zero or negative, or when the value is the unspecified marker. A NaN
        // dimension fails the <= test and counts as non-empty.
        return (Float.intBitsToFloat((int)(n >> 32)) <= 0.0f | Float.intBitsToFloat((int)(n & 0xFFFFFFFFL)) <= 0.0f) | n == 9205357640488583168L;
    }

    public static String toStringOf(final long n) {
        // The marker value is printed as Size.Unspecified, not as its two decoded floats.
        if (n != 9205357640488583168L) {
            return "Size(" + FloatFormatter.format(Float.intBitsToFloat((int)(n >> 32))) + ", " + FloatFormatter.format(Float.intBitsToFloat((int)(n & 0xFFFFFFFFL))) + ")";
        }
        return (String)"Size.Unspecified";
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof SizeValue && this.packedValue == ((SizeValue)o).packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        return SizeValue.toStringOf(this.packedValue);
    }
}
