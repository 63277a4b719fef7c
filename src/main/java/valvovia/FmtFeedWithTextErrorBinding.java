/*
 * Gathers a feed screen's views from its inflated LinearLayout root: an included toolbar, a
 * swipe-to-refresh layout, a recycler view with a bottom inset and a full-screen error text. They
 * are kept as public final fields, and bind is the only way to build one.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_feed_with_text_error.xml (a feed screen with its toolbar and an error text), as the generator writes it. */
public final class FmtFeedWithTextErrorBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbarLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerViewWithBottomInset recyclerView;
    public final FullscreenErrorTextView errorView;

    private FmtFeedWithTextErrorBinding(LinearLayout rootView, ToolbarBinding toolbarLayout, SwipeRefreshLayout swipeRefreshLayout,
                                        RecyclerViewWithBottomInset recyclerView, FullscreenErrorTextView errorView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view with id toolbarLayout is wrapped by ToolbarBinding.bind. The other children are
     * assigned exactly as findViewById returns them, null included. The root must be a
     * LinearLayout, or the cast throws.
     */
    public static FmtFeedWithTextErrorBinding bind(View view) {
        return new FmtFeedWithTextErrorBinding((LinearLayout) view, ToolbarBinding.bind(view.findViewById(R.id.toolbarLayout)),
                view.findViewById(R.id.swipeRefreshLayout), view.findViewById(R.id.recyclerView), view.findViewById(R.id.errorView));
    }
}
