/*
 * Holds two colours, two offsets, a tile mode, optional stops and a shader, and gives them
 * value-based equality and hashing. The shader is the one field compared by reference instead of
 * by value.
 */
package valvovia;

import java.util.Arrays;

public final class PathStyle {
    public final long startColor;
    public final long endColor;
    public final long startOffset;
    public final long endOffset;
    public final long tileMode;
    /**
     * May be null; equals and hashCode treat null as different from every array, an empty one
     * included.
     */
    public final float[] stops;
    public final RectRequestState shader;

    public PathStyle(long j, long j2, long j3, long j4, long j5, float[] fArr, RectRequestState rectRequestState) {
        this.startColor = j;
        this.endColor = j2;
        this.startOffset = j3;
        this.endOffset = j4;
        this.tileMode = j5;
        this.stops = fArr;
        this.shader = rectRequestState;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PathStyle.class != obj.getClass()) {
            return false;
        }
        PathStyle pathStyle = (PathStyle) obj;
        // startColor, endColor and tileMode must match exactly, while the two offsets are compared
        // through ColorUtils.equalsColor.
        if (this.startColor == pathStyle.startColor && this.endColor == pathStyle.endColor && this.tileMode == pathStyle.tileMode && ColorUtils.equalsColor(this.startOffset, pathStyle.startOffset) && ColorUtils.equalsColor(this.endOffset, pathStyle.endOffset)) {
            float[] fArr = pathStyle.stops;
            float[] fArr2 = this.stops;
            // The stops must be both null or element-wise equal under Arrays.equals; after that
            // the shader is compared by identity, not with equals().
            if (fArr2 == null) {
                if (fArr == null) {
                    return this.shader == pathStyle.shader;
                }
                return false;
            } else if (fArr != null && Arrays.equals(fArr2, fArr)) {
                return this.shader == pathStyle.shader;
            } else {
                return false;
            }
        }
        return false;
    }

    public int hashCode() {
        // Folds the five longs in the order startColor, endColor, tileMode, startOffset,
        // endOffset, multiplying by 31 at each step.
        int m = ((((Long.hashCode(this.startColor) * 31 + Long.hashCode(this.endColor)) * 31 + Long.hashCode(this.tileMode)) * 31 + Long.hashCode(this.startOffset)) * 31 + Long.hashCode(this.endOffset)) * 31;
        float[] fArr = this.stops;
        // A null stops array contributes 0, and the shader's hash is added last, outside the final
        // multiplication by 31.
        return this.shader.hashCode() + (((fArr != null ? Arrays.hashCode(fArr) : 0) + m) * 31);
    }
}
