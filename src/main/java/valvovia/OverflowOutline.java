/*
 * Outline factory selected by kind. Kind 0 grows the rectangle 30 dp past the top and bottom, kind
 * 1 grows it 30 dp past the left and right, and other kinds outline exactly the given size. size
 * packs the width as float bits in its upper 32 bits and the height in its lower 32 bits.
 */
package valvovia;

public final class OverflowOutline implements Brush {

    public static final OverflowOutline VERTICAL_EXTENT = new OverflowOutline(0);
    public static final OverflowOutline HORIZONTAL_EXTENT = new OverflowOutline(1);

    public final int kind;

    public OverflowOutline(int kind) {
        this.kind = kind;
    }

    @Override
    public final AnnotationUtils createOutline(long size, DensityScope layoutDirection, DensityScope2 density) {
        switch (this.kind) {
            case 0:
                float verticalExtent = density.dpToPx(30.0f);
                // Example: a 100×50 px size at a density where 30 dp is 60 px gives the rectangle
                // (0, -60, 100, 110).
                return new OutlineResult(new ImmutableValue(0.0f, -verticalExtent, Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 0xffffffffL)) + verticalExtent));
            case 1:
                float horizontalExtent = density.dpToPx(30.0f);
                return new OutlineResult(new ImmutableValue(-horizontalExtent, 0.0f, Float.intBitsToFloat((int) (size >> 32)) + horizontalExtent, Float.intBitsToFloat((int) (size & 0xffffffffL))));
            default:
                return new OutlineResult(BaseEvent.toRect(0L, size));
        }
    }

    @Override
    public String toString() {
        // Only kind 2 has a readable name; other kinds use Object's default string.
        switch (this.kind) {
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }
}
