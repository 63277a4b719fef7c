package valvovia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.Objects;

public final class OnAirChannelAdapter extends RecyclerAdapterBase {
    public TaggedDelegate itemClickListener;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.getClass();
        holder.getClass();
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
        final ChannelItem channel = (ChannelItem) c.get(index < 0 ? index * -1 : index);
        final ImageView logoImage = channelHolder.logoImage;
        final String logoUrl = channel.getLogoUrl();
        final ImageLoaderClient imageLoader = ImageLoaderProvider.get(logoImage.getContext());
        final ImageRequestBuilder request = new ImageRequestBuilder(logoImage.getContext());
        request.data = logoUrl;
        ImageRequestTargets.intoView(request, logoImage);
        request.placeholder = new PlaceholderSpec(R.drawable.v_placeholder_horizontal, 7);
        imageLoader.enqueue(request.build());
        channelHolder.newBadge.setVisibility(channel.isNew() ? 0 : 8);
        channelHolder.logoCard.setOnClickListener(new ClickAction(10, this, channel));
        final TextView nameText = channelHolder.nameText;
        final String logo = channel.getLogoUrl();
        // The name is only shown when there is no logo to display
        nameText.setVisibility(logo != null && logo.length() != 0 ? 8 : 0);
        nameText.setText(channel.getName());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        viewGroup.getClass();
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_onair_channel, viewGroup, false);
        final OnAirChannelViewHolder holder = new OnAirChannelViewHolder(Objects.requireNonNull(view));
        holder.logoCard = (CardView) view.findViewById(R.id.cv_channel_logo);
        holder.logoImage = (ImageView) view.findViewById(R.id.iv_channel_logo);
        holder.newBadge = (TextView) view.findViewById(R.id.iv_channel_new);
        holder.nameText = (TextView) view.findViewById(R.id.channelName);
        return holder;
    }
}
