/*
 * onCreateViewHolder inflates a card and looks up its four child views once, keeping them in the
 * holder; onBindViewHolder fills them from the TvChannel at the bound position, enlarges and
 * frames the selected card, and forwards logo clicks to itemClickListener. items and
 * selectedPosition are public state changed from outside, and a change shows only once the adapter
 * is notified.
 */
package valvovia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import coil.Coil;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.Objects;

import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The channels on air in the live overlay's strip; the chosen one is larger and framed. */
public final class OnAirChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are cast to TvChannel when bound, so any other type here throws ClassCastException.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * -1 matches no position, so no card is enlarged or framed.
     */
    public int selectedPosition = -1;
    /** A channel's logo clicked (the R8 TaggedDelegate). */
    public Function1<TvChannel, Unit> itemClickListener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.getClass();
        holder.getClass();
        // Holders are recycled, so scale and frame are reset for unselected positions instead of
        // only being set for the selected one, which is drawn 10% larger.
        final float scale = (position == this.selectedPosition) ? 1.1f : 1.0f;
        holder.itemView.setScaleX(scale);
        holder.itemView.setScaleY(scale);
        final OnAirChannelViewHolder channelHolder = (OnAirChannelViewHolder) holder;
        final boolean b = position == this.selectedPosition;
        final View itemView = channelHolder.logoCard;
        if (b) {
            final Context context = itemView.getContext();
            context.getClass();
            itemView.setForeground(context.getDrawable(R.drawable.bgr_channel_select));
        }
        else {
            itemView.setForeground(null);
        }
        final ArrayList c = this.items;
        // The list is treated as circular, so the position wraps around its size
        final int index = position % c.size();
        // Example: with 7 channels, position 9 gives 9 % 7 = 2, the third channel; a negative
        // remainder would be turned positive.
        final TvChannel channel = (TvChannel) c.get(index < 0 ? index * -1 : index);
        final ImageView logoImage = channelHolder.logoImage;
        final String logoUrl = channel.getIconUrl();
        // Coil loads the logo asynchronously into the ImageView and shows the placeholder until it
        // arrives.
        Coil.imageLoader(logoImage.getContext()).enqueue(new ImageRequest.Builder(logoImage.getContext())
                .data(logoUrl).target(logoImage).placeholder(R.drawable.v_placeholder_horizontal).build());
        channelHolder.newBadge.setVisibility(channel.isNew() ? View.VISIBLE : View.GONE);
        // The listener field is read at click time, so it can be set or replaced after binding;
        // with none set, the click does nothing.
        channelHolder.logoCard.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.invoke(channel);
        });
        final TextView nameText = channelHolder.nameText;
        final String logo = channel.getIconUrl();
        // The name is only shown when there is no logo to display
        nameText.setVisibility(logo != null && logo.length() != 0 ? View.GONE : View.VISIBLE);
        nameText.setText(channel.getName());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        viewGroup.getClass();
        // Inflated without attaching, since RecyclerView adds the view itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_onair_channel, viewGroup, false);
        final OnAirChannelViewHolder holder = new OnAirChannelViewHolder(Objects.requireNonNull(view));
        holder.logoCard = (CardView) view.findViewById(R.id.cv_channel_logo);
        holder.logoImage = (ImageView) view.findViewById(R.id.iv_channel_logo);
        holder.newBadge = (TextView) view.findViewById(R.id.iv_channel_new);
        holder.nameText = (TextView) view.findViewById(R.id.channelName);
        return holder;
    }

    /** A channel's card in the strip. */
    static final class OnAirChannelViewHolder extends RecyclerView.ViewHolder {
        CardView logoCard;
        ImageView logoImage;
        TextView newBadge;
        TextView nameText;

        OnAirChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
