/*
 * Gathers a card feed screen's views from its inflated FrameLayout root: the progress bar, the
 * empty-state text, the recycler, the swipe-to-refresh layout, an included toolbar and an
 * illustrated error view. bind is the only way to make an instance, since the constructor is
 * private, and callers then read the public fields.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_feed_with_illustrated_error.xml (a card feed), as the generator writes it. */
public final class FmtFeedWithIllustratedErrorBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ProgressBar progress;
    public final TextView emptyState;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout swipeRefresh;
    public final ToolbarBinding feedToolbar;
    public final com.zenrorio.phoenix.views.error.IllustratedErrorView illustratedErrorView;

    private FmtFeedWithIllustratedErrorBinding(FrameLayout rootView, ProgressBar progress, TextView emptyState,
                                               RecyclerView recycler, SwipeRefreshLayout swipeRefresh, ToolbarBinding feedToolbar,
                                               com.zenrorio.phoenix.views.error.IllustratedErrorView illustratedErrorView) {
        this.rootView = rootView;
        this.progress = progress;
        this.emptyState = emptyState;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.feedToolbar = feedToolbar;
        this.illustratedErrorView = illustratedErrorView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The toolbar comes from an included layout, so the view with id feed_toolbar is handed to
     * ToolbarBinding.bind, which wraps its children. The other children are looked up with no
     * check, so a missing id leaves its field null, and a root that is not a FrameLayout makes the
     * cast throw ClassCastException.
     */
    public static FmtFeedWithIllustratedErrorBinding bind(View view) {
        return new FmtFeedWithIllustratedErrorBinding((FrameLayout) view, view.findViewById(R.id.progress),
                view.findViewById(R.id.emptyState), view.findViewById(R.id.recycler), view.findViewById(R.id.swipeRefresh),
                ToolbarBinding.bind(view.findViewById(R.id.feed_toolbar)), view.findViewById(R.id.illustratedErrorView));
    }
}
