/*
 * Layout params for RecyclerView children that add a layoutInfo slot and otherwise pass each
 * constructor's arguments to the matching base constructor.
 */
package valvovia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class RecyclerLayoutParams extends BaseLayoutParams {
    /**
     * No constructor sets this field, so it stays null until assigned.
     */
    public androidx.recyclerview.widget.q layoutInfo;

    public RecyclerLayoutParams(int i2, int i3) {
        super(i2, i3);
    }

    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
