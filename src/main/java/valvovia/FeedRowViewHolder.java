/*
 * Holds one feed row: a header view, a RecyclerView and a ContentListAdapter that the constructor
 * builds from the metrics map and onBind, using the vertical film item layout. The header arrow
 * passes the row's feed to onItemClick, and item removals go to the adapter as notifyItemRemoved.
 */
package valvovia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.views.FeedHeaderView;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class FeedRowViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements ItemRemovalListener {
    public final Function1 onItemClick;
    public final RecyclerView recyclerView;
    public final FeedHeaderView feedHeader;
    public feed.Feed pagingState;
    public final ContentListAdapter adapter;

    /**
     * onBind and onItemClick are null-checked (view by super). metricsCb goes to the adapter
     * unchecked.
     */
    public FeedRowViewHolder(Function1 onBind, Function1 onItemClick, Map metricsCb, View view) {
        super(view);
        onBind.getClass();
        onItemClick.getClass();
        this.onItemClick = onItemClick;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.feedRecyclerView);
        this.feedHeader = (FeedHeaderView) view.findViewById(R.id.feedHeader);
        ContentListAdapter contentListAdapter = new ContentListAdapter(metricsCb, onBind);
        // Every item the adapter creates uses this vertical film layout.
        contentListAdapter.itemLayoutId = R.layout.item_vod_film_vertical;
        this.adapter = contentListAdapter;
    }

    /** The header's "all" arrow: opens the whole row [item]. */
    public final void onLoadMoreIconClick(feed.Feed item) {
        this.onItemClick.invoke(item);
    }

    @Override
    public final void onItemRemoved(int i) {
        // Only the position is forwarded; as RecyclerView requires, the adapter's data must
        // already lack the item when this is called.
        this.adapter.notifyItemRemoved(i);
    }
}
