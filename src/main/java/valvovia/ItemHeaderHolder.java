/*
 * RecyclerView view holder whose item view is a LinearLayout and which keeps a direct reference to
 * the title TextView inside it.
 */
package valvovia;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHeaderHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView titleView;

    public ItemHeaderHolder(LinearLayout container, TextView titleView) {
        // The container becomes the holder's itemView.
        super(container);
        this.container = container;
        this.titleView = titleView;
    }
}
