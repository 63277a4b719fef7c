/*
 * Holds the channel list row's views, looked up once by id: the logo, the unpaid icon and the
 * "new" badge text, plus the listener passed in for that row.
 */
package valvovia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorio.tricoloronline.mobile.R;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ChannelItemListener callback;
    public final ImageView logoView;
    public final ImageView unpaidIconView;
    public final TextView newBadgeView;

    public ChannelViewHolder(View view, ChannelItemListener listener) {
        super(view);
        this.callback = listener;
        this.logoView = (ImageView) view.findViewById(R.id.iv_channel_logo);
        this.unpaidIconView = (ImageView) view.findViewById(R.id.ivUnpaidIcon);
        this.newBadgeView = (TextView) view.findViewById(R.id.ivChannelNew);
    }
}
