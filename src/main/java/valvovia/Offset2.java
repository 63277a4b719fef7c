/*
 * Treats a long as two floats, x in the high 32 bits and y in the low 32 bits. It offers static
 * maths, equality and formatting on these packed values, each working on both halves at once.
 */
package valvovia;

public final class Offset2 {
    public final long packedValue;

    public Offset2(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Mask bit 1 keeps x from packed, otherwise x is 0. Mask bit 2 keeps y from packed, otherwise
     * the argument is used. For example, (3, 4) with mask 1 and y = 7 gives (3, 7).
     */
    public static long copy(long packed, float y, int mask) {
        float x = (mask & 1) != 0 ? Float.intBitsToFloat((int) (packed >> 32)) : 0.0f;
        if ((mask & 2) != 0) {
            y = Float.intBitsToFloat((int) (packed & 4294967295L));
        }
        // y is masked to 32 bits, so a negative y's sign extension cannot overwrite x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static final boolean areEqual(long first, long second) {
        // Compares raw bits, so 0.0 and -0.0 differ while identical NaN bit patterns are equal.
        return first == second;
    }

    /**
     * Euclidean length from the origin; for example, (3, 4) gives 5.
     */
    public static final float getDistance(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (4294967295L & packed));
        return (float) Math.sqrt((y * y) + (x * x));
    }

    /**
     * The same as getDistance without the square root, so (3, 4) gives 25.
     */
    public static final float getDistanceSquared(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (packed & 4294967295L));
        return (y * y) + (x * x);
    }

    public static final long minus(long first, long second) {
        // Subtracts component-wise and repacks, masking the low half so y cannot sign-extend into
        // x.
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (first & 4294967295L)) - Float.intBitsToFloat((int) (second & 4294967295L))) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32))) << 32);
    }

    public static final long plus(long first, long second) {
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (second & 4294967295L)) + Float.intBitsToFloat((int) (first & 4294967295L))) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (second >> 32)) + Float.intBitsToFloat((int) (first >> 32))) << 32);
    }

    /**
     * Scales both components by the same factor.
     */
    public static final long times(float factor, long packed) {
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed & 4294967295L)) * factor) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (packed >> 32)) * factor) << 32);
    }

    public static String formatOffset(long packed) {
        // The unspecified offset stores NaN in both components.
        if ((packed & 0x7fffffff7fffffffL) == 9205357640488583168L) {
            return "Offset.Unspecified";
        }
        StringBuilder sb = new StringBuilder("Offset(");
        // Each component is printed through NumberFormatting.formatCompact.
        sb.append(NumberFormatting.formatCompact(Float.intBitsToFloat((int) (packed >> 32))));
        sb.append(", ");
        sb.append(NumberFormatting.formatCompact(Float.intBitsToFloat((int) (packed & 4294967295L))));
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof Offset2) && this.packedValue == ((Offset2) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatOffset(this.packedValue);
    }
}
