/*
 * Abstract API for measuring a layout manager's views along one axis, with subclasses supplying
 * the per-axis measurements; the factory picks one for orientation 0 or 1.
 */
package valvovia;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    public final androidx.recyclerview.widget.i layoutManager;
    /**
     * MIN_VALUE marks that no layout end has been recorded yet.
     */
    public int lastValidOffset = Integer.MIN_VALUE;
    public final Rect tmpRect;

    public OrientationHelper(androidx.recyclerview.widget.i layoutManager) {
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndWithMargins(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedMeasurementWithMargins(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getLayoutEnd();

    public abstract int getLayoutStart();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public final int getTotalSpaceChange() {
        // Growth of the layout end since the recorded offset, or 0 before one is recorded; for
        // example an end of 1200 after a recorded 1000 gives 200.
        return Integer.MIN_VALUE == this.lastValidOffset ? 0 : getLayoutEnd() - this.lastValidOffset;
    }

    public abstract void offsetChildren(int amount);

    public static OrientationHelper createHelper(androidx.recyclerview.widget.i layoutManager, int orientation) {
        // Only 0 and 1 are accepted; any other orientation throws IllegalArgumentException.
        if (orientation != 0) {
            if (orientation == 1) {
                return new AxisOrientationHelper(layoutManager, 1);
            }
            throw new IllegalArgumentException("invalid orientation");
        }
        return new AxisOrientationHelper(layoutManager, 0);
    }
}
