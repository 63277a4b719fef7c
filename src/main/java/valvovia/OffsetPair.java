/*
 * Immutable pair of x and y offsets with value-based equals and hashCode. The constructor ignores
 * its SpanConfig and sets both offsets to zero, so DEFAULT and every other instance compare equal.
 * The static block also calls FieldKeys.forIndex for 0 through 3 and discards the results.
 */
package valvovia;

public final class OffsetPair {
    public static final OffsetPair DEFAULT;
    public final int offsetX;
    public final int offsetY;

    static {
        SpanConfig c1 = new SpanConfig(4);
        DEFAULT = new OffsetPair(c1);
        FieldKeys.forIndex(0);
        FieldKeys.forIndex(1);
        FieldKeys.forIndex(2);
        FieldKeys.forIndex(3);
    }

    public OffsetPair(SpanConfig c) {
        int currentOffset = 0;
        this.offsetX = currentOffset;
        this.offsetY = currentOffset;
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEqual;
        isEqual = false;
        if (this == other) {
            isEqual = true;
        } else if (other instanceof OffsetPair) {
            OffsetPair other2OffsetSpan = (OffsetPair) other;
            if (offsetX == other2OffsetSpan.offsetX
                    && offsetY == other2OffsetSpan.offsetY) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        int hash;
        // With both offsets zero, the hash goes 16337, then 506447, then 15699857.
        hash = 16337 + offsetX;
        hash = 31 * hash + offsetY;
        hash = 31 * hash;
        return hash;
    }
}
