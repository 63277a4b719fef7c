/*
 * Immutable pair of float width and height with value equality, a matching hash and a readable
 * string form.
 */
package valvovia;

public final class Size2 {
    public final float width;
    public final float height;

    public Size2(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 size2 = (Size2) obj;
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f are different
        // sizes; hashCode agrees because it hashes the same bits.
        if (!Float.valueOf(this.width).equals(size2.width)) {
            return false;
        }
        if (!Float.valueOf(this.height).equals(size2.height)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.height) + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
