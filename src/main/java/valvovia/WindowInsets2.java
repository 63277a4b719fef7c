/*
 * Immutable set of four insets with per-side max and min, conversion to and from platform Insets,
 * and value equality. The static factories go through of, which returns the shared ZERO instance
 * instead of allocating when all four sides are 0.
 */
package valvovia;

import android.graphics.Insets;

public final class WindowInsets2 {
    public static final WindowInsets2 ZERO = new WindowInsets2(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;
    public final int bottom;

    public WindowInsets2(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    public static WindowInsets2 max(WindowInsets2 windowInsets2, WindowInsets2 windowInsets22) {
        // Compares side by side, so (1,5,0,2) and (3,2,0,2) give (3,5,0,2).
        return of(Math.max(windowInsets2.left, windowInsets22.left), Math.max(windowInsets2.top, windowInsets22.top), Math.max(windowInsets2.right, windowInsets22.right), Math.max(windowInsets2.bottom, windowInsets22.bottom));
    }

    public static WindowInsets2 min(WindowInsets2 windowInsets2, WindowInsets2 windowInsets22) {
        return of(Math.min(windowInsets2.left, windowInsets22.left), Math.min(windowInsets2.top, windowInsets22.top), Math.min(windowInsets2.right, windowInsets22.right), Math.min(windowInsets2.bottom, windowInsets22.bottom));
    }

    public static WindowInsets2 of(int i, int i2, int i3, int i4) {
        // Only the all-zero case reuses ZERO, and the constructor always allocates, so instances
        // must be compared with equals rather than ==.
        return (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) ? ZERO : new WindowInsets2(i, i2, i3, i4);
    }

    public static WindowInsets2 of(Insets insets) {
        return of(ValidatorRule.insetLeft(insets), SwitchDispatcher.getInsetTop(insets), SwitchDispatcher.getInsetRight(insets), SwitchDispatcher.getInsetBottom(insets));
    }

    public final Insets toPlatformInsets() {
        return InsetsFactory.create(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (obj == null || WindowInsets2.class != obj.getClass()) {
            return false;
        }
        WindowInsets2 windowInsets2 = (WindowInsets2) obj;
        return this.bottom == windowInsets2.bottom && this.left == windowInsets2.left && this.right == windowInsets2.right && this.top == windowInsets2.top;
    }

    @Override
    public final int hashCode() {
        // For sides (1,2,3,4) this gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return TextHelpers.closeWithInt(new StringBuilder("Insets{left=").append(this.left).append(", top=").append(this.top).append(", right=").append(this.right).append(", bottom="), this.bottom, '}');
    }
}
