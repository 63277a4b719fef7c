/*
 * Immutable four-sided integer insets with value equality, a 31-based hash and a readable text
 * form.
 */
package valvovia;

public final class InsetsValues2 {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * The arguments run left, top, right, bottom.
     */
    public InsetsValues2(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsValues2)) {
            return false;
        }
        InsetsValues2 insetsValues2 = (InsetsValues2) obj;
        return this.left == insetsValues2.left && this.top == insetsValues2.top && this.right == insetsValues2.right && this.bottom == insetsValues2.bottom;
    }

    public final int hashCode() {
        // For left 1, top 2, right 3 and bottom 4 the hash is ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public final String toString() {
        // Produces text such as InsetsValues(left=1, top=2, right=3, bottom=4).
        StringBuilder sbBuildHeader = new StringBuilder("InsetsValues(left=").append(this.left).append(", top=").append(this.top).append(", right=");
        sbBuildHeader.append(this.right);
        sbBuildHeader.append(", bottom=");
        sbBuildHeader.append(this.bottom);
        sbBuildHeader.append(")");
        return sbBuildHeader.toString();
    }
}
