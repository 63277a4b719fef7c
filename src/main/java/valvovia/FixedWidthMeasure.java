/*
 * An intrinsic-size node that fixes a child's width to either its min or its max intrinsic width,
 * chosen by mode. Both intrinsic-width queries return that same chosen width. contentConstraints
 * turns the width into constraints by passing it as both of the first two arguments, with 0 and
 * Integer.MAX_VALUE for the rest.
 */
package valvovia;

public final class FixedWidthMeasure extends IntrinsicSizeNode {
    public IntrinsicMode mode;
    public boolean flagged;

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, IntrinsicTarget measurable, int i) {
        if (this.mode == IntrinsicMode.Min) {
            return measurable.minWidthAt(i);
        }
        return measurable.maxWidthAt(i);
    }
    
    @Override
    public final long contentConstraints(IntrinsicTarget measurable, long constraints) {
        int width;
        if (this.mode == IntrinsicMode.Min) {
            // The intrinsic width is measured against the incoming maximum height.
            width = measurable.minWidthAt(ConstraintValues.maxHeight(constraints));
        } else {
            width = measurable.maxWidthAt(ConstraintValues.maxHeight(constraints));
        }
        // Negative widths are raised to 0, so a measured -3 becomes 0 and the check below does not
        // throw.
        int clamped = width >= 0 ? width : 0;
        if (clamped < 0) {
            throw new IllegalArgumentException("width must be >= 0");
        }
        return ConstraintBuilder.build(clamped, clamped, 0, Integer.MAX_VALUE);
    }

    @Override
    public final boolean enforcesIncoming() {
        return this.flagged;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, IntrinsicTarget measurable, int i) {
        if (this.mode == IntrinsicMode.Min) {
            return measurable.minWidthAt(i);
        }
        return measurable.maxWidthAt(i);
    }

    public FixedWidthMeasure(int i) {
        super(i);
    }
}
