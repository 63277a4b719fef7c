/*
 * Corner size given as a percentage: toPx multiplies percent/100 by the smaller dimension unpacked
 * from the packed size.
 */
package valvovia;

public final class PercentCornerSize implements CornerSizeSource {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // Values below 0 or above 100 are reported; NaN passes, since both comparisons are false
        // for it.
        if (!((0.0f > f || f > 100.0f) ? false : true)) {
            ErrorReporter.illegalArgument("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long j, DensityScope2 density) {
        // Example: 50 percent of a 200 by 120 size gives 0.5 * 120 = 60.
        return (this.percent / 100.0f) * SizeValue.unpackMinDimension(j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
