/*
 * Layout params that add span index and span size fields to BaseLayoutParams. Each constructor
 * forwards to the matching superclass constructor and leaves both fields at 0 until they are set.
 */
package valvovia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends BaseLayoutParams {

    /**
     * Both fields are mutable and start at 0 whatever constructor is used.
     */
    public int spanIndex;
    public int spanSize;

    public GridLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public GridLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public GridLayoutParams(BaseLayoutParams baseLayoutParams) {
        super(baseLayoutParams);
    }
}
