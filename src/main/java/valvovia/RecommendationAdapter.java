/*
 * RecyclerView adapter that shows recommendation entities as images loaded through Coil and
 * reports a tap on an image to the listener, together with its entity. In infinite-scroll mode it
 * claims Integer.MAX_VALUE items and wraps each position onto the item list, so the list repeats;
 * otherwise each item is shown once. Image size and horizontal padding come from mutable fields
 * that are read when holders are created or bound.
 */
package valvovia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import coil.Coil;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.tricoloronline.mobile.databinding.ItemRecommendationBinding;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;

import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class RecommendationAdapter extends RecyclerView.Adapter {
    public final Function1<Entity, Unit> listener;
    public List items;
    public ScrollMode scrollMode;
    /**
     * A size is applied to image requests only when both width and height are set.
     */
    public Integer imageWidth;
    public Integer imageHeight;
    public int horizontalPadding;

    public RecommendationAdapter(Function1<Entity, Unit> listener) {
        this.listener = listener;
        this.items = CollectionsKt.emptyList();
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
            // Positions wrap around the list, so position 7 with 3 items binds item 1. With an
            // empty list this modulo throws ArithmeticException.
            i %= list.size();
        }
        Entity entity = (Entity) list.get(i);
        ImageView recommendationImage = viewHolder.binding.recommendationImage;
        String imageUrl = entity.getImgUrl();
        ImageLoader imageLoader = Coil.imageLoader(recommendationImage.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(recommendationImage.getContext());
        builder.data(imageUrl);
        builder.target(recommendationImage);
        // Keying the memory cache by entity id means every holder showing the same entity shares
        // one cache entry.
        builder.memoryCacheKey(entity.getId());
        Integer width = this.imageWidth;
        Integer height = this.imageHeight;
        if (width != null) {
            if (height != null) {
                builder.size(width, height);
            }
        }
        imageLoader.enqueue(builder.build());
        // The click listener is replaced on every bind, so a recycled view reports the entity it
        // currently shows.
        recommendationImage.setOnClickListener(v -> this.listener.invoke(entity));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without attaching; the parent supplies only the layout parameters.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation, parent, false);
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.recommendationImage);
        if (imageView != null) {
            FrameLayout frameLayout = (FrameLayout) inflate;
            ItemRecommendationBinding binding = new ItemRecommendationBinding(frameLayout, imageView);
            int padding = this.horizontalPadding;
            // Only the left and right padding are replaced; top and bottom keep the values from
            // the layout.
            frameLayout.setPadding(padding, frameLayout.getPaddingTop(), padding, frameLayout.getPaddingBottom());
            return new RecommendationViewHolder(binding);
        }
        // Reached only when the layout lacks the image view; the message names that resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.recommendationImage)));
    }
}
