/*
 * Value holder for a popup's x and y coordinates and its height, with value equality.
 */
package valvovia;

public final class PopupPosition {

    public final float x;

    public final float y;

    public final int height;

    /**
     * The constructor takes height first, before x and y, unlike the field order.
     */
    public PopupPosition(int i, float f, float f2) {
        this.x = f;
        this.y = f2;
        this.height = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopupPosition)) {
            return false;
        }
        PopupPosition popupPosition = (PopupPosition) obj;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        return Float.compare(this.x, popupPosition.x) == 0 && Float.compare(this.y, popupPosition.y) == 0 && this.height == popupPosition.height;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.height) + TextHelpers.mixFloat(this.y, Float.hashCode(this.x) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = TextHelpers.start("PlayPauseGeometry(x=", this.x, ", y=", this.y, ", height=");
        return builder.append(this.height).append(")").toString();
    }
}
