package valvovia;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the container and title view of an item header.
 */
public final class ItemHeaderHolder implements HolderBase {
    public final LinearLayout container;
    public final TextView titleView;

    public ItemHeaderHolder(LinearLayout container, TextView titleView) {
        this.container = container;
        this.titleView = titleView;
    }
}
