/*
 * Path offset that moves by dy on the vertical axis, relative to the current point, with value
 * equality on dy.
 */
package valvovia;

public final class RelativeVerticalTo extends VerticalOffset {
    public final float dy;

    public RelativeVerticalTo(float f) {
        super(3);
        this.dy = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeVerticalTo)) {
            return false;
        }
        // Float.compare is used, so two NaN offsets are equal, while 0.0 and -0.0 differ. This
        // matches Float.hashCode below.
        return Float.compare(this.dy, ((RelativeVerticalTo) obj).dy) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dy);
    }

    @Override
    public final String toString() {
        return "RelativeVerticalTo(dy=" + this.dy + ')';
    }
}
