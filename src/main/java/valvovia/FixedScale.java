/*
 * Scale strategy that ignores both sizes and always returns 1.0 on both axes, packed as two float
 * bit patterns in one long.
 */
package valvovia;

public final class FixedScale implements ScaleStrategy {
    @Override
    public final long computeScaleFactor(long j, long j2) {
        // Packs the horizontal and vertical scale (both 1.0) into one long.
        long packed = (long) Float.floatToRawIntBits(1.0f) << 32 | Float.floatToRawIntBits(1.0f) & 0xffffffffL;
        int marker = ScaleDefaults.marker;
        return packed;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two FixedScale objects are equal, because the only value they hold is the constant
        // 1.0.
        return this == obj || (obj instanceof FixedScale && Float.compare(1.0f, 1.0f) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0f);
    }

    @Override
    public final String toString() {
        return "FixedScale(value=1.0)";
    }
}
