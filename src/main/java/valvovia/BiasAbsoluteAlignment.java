/*
 * Places content of a given size inside a larger space, moving it horizontally by a bias from -1
 * to 1 while keeping it at the top. Sizes and offsets are packed as two 32-bit ints in one long,
 * with width or x in the upper half.
 */
package valvovia;

public final class BiasAbsoluteAlignment implements AlignmentPolicy {
    public final float horizontalBias;

    public BiasAbsoluteAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    // Offsets horizontally by the bias; the vertical bias is fixed at the top (-1).
    @Override
    public final long align(long size, long space, DensityScope scope) {
        // Free space on each axis, with each half subtracted on its own; for example, space
        // 300x200 and size 100x50 leave 200x150.
        long remaining = (long) ((int) (space >> 32) - (int) (size >> 32)) << 32
                | (int) (space & 0xffffffffL) - (int) (size & 0xffffffffL) & 0xffffffffL;
        // The horizontal offset is (1 + bias) * free / 2, rounded: with 200 free, bias -1 gives 0,
        // bias 0 gives 100 and bias 1 gives 200.
        return (long) Math.round((1.0F + horizontalBias) * ((int) (remaining >> 32) / 2.0F)) << 32
                | Math.round(0.0F * ((int) (remaining & 0xffffffffL) / 2.0F)) & 0xffffffffL;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BiasAbsoluteAlignment) {
                BiasAbsoluteAlignment other = (BiasAbsoluteAlignment) obj;
                // The vertical bias is the constant -1 on both sides, so only horizontalBias
                // decides equality.
                if (Float.compare(horizontalBias, other.horizontalBias) == 0 && Float.compare(-1.0F, -1.0F) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(horizontalBias) * 31;
        return Float.hashCode(-1.0F) + hash;
    }

    @Override
    public final String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + horizontalBias + ", verticalBias=-1.0)";
    }
}
