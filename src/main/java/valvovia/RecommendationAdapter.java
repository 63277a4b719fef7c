package valvovia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;

public final class RecommendationAdapter extends RecyclerView.Adapter implements CarouselSource {
    public final CaptionText listener;
    public List items;
    public ScrollMode scrollMode;
    public Integer imageWidth;
    public Integer imageHeight;
    public int horizontalPadding;

    public RecommendationAdapter(CaptionText listener) {
        this.listener = listener;
        this.items = NoItems.INSTANCE;
        this.scrollMode = ScrollMode.NoScroll;
    }

    @Override
    public final int getItemCount() {
        if (this.scrollMode == ScrollMode.InfiniteScroll) {
            return Integer.MAX_VALUE;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
        List list = this.items;
        if (this.scrollMode == ScrollMode.InfiniteScroll) {
            i %= list.size();
        }
        Entity entity = (Entity) list.get(i);
        ImageView recommendationImage = (ImageView) viewHolder.binding.child;
        String imageUrl = entity.getImageUrl();
        ImageLoaderClient imageLoader = ImageLoaderProvider.get(recommendationImage.getContext());
        ImageRequestBuilder builder = new ImageRequestBuilder(recommendationImage.getContext());
        builder.data = imageUrl;
        ImageRequests.into(builder, recommendationImage);
        RequestBuilderExtensions.withKey(builder, StringUtils3.keyOf(entity));
        Integer width = this.imageWidth;
        Integer height = this.imageHeight;
        if (width != null) {
            if (height != null) {
                Candidate size = UiUtils.sizeOf(width, height);
                builder.sizeResolver = new FixedSizeResolver(size);
            }
        }
        imageLoader.enqueue(builder.build());
        ViewClicks.setClickListener(recommendationImage, new CaptionText(9, this, entity));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation, parent, false);
        ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.recommendationImage);
        if (imageView != null) {
            FrameLayout frameLayout = (FrameLayout) inflate;
            IllustratedErrorBinding binding = new IllustratedErrorBinding(frameLayout, imageView);
            int padding = this.horizontalPadding;
            frameLayout.setPadding(padding, frameLayout.getPaddingTop(), padding, frameLayout.getPaddingBottom());
            return new RecommendationViewHolder(binding);
        }
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.recommendationImage)));
        return null;
    }
}
