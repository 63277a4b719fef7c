/*
 * RecyclerView adapter that always shows exactly one row. The row is inflated from
 * layout_similar_content_in_player_header and is never bound, so it stays as the layout defines
 * it.
 */
package valvovia;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

public final class SimilarHeaderAdapter extends RecyclerView.Adapter {
    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same inflated header wrapped in a SimpleViewHolder.
        return new SimpleViewHolder(Coroutines.inflate(viewGroup, R.layout.layout_similar_content_in_player_header));
    }
}
