/*
 * Ties the views of one genre page's layout to typed fields. bind takes the inflated root, which
 * must be a FrameLayout, and looks up the refresh layout, the card list and the error text by
 * their ids. The binding only holds these references, so callers read the public fields and
 * getRoot after bind.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_genre_tab.xml (one genre page: the cards and the empty/error text), as the generator writes it. */
public final class FmtGenreTabBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerViewWithBottomInset recyclerView;
    public final FullscreenErrorTextView errorView;

    private FmtGenreTabBinding(FrameLayout rootView, SwipeRefreshLayout swipeRefreshLayout, RecyclerViewWithBottomInset recyclerView,
                               FullscreenErrorTextView errorView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById returns null for an id that is absent from this subtree, so a field can be
     * null. The cast throws ClassCastException when the root is not a FrameLayout.
     */
    public static FmtGenreTabBinding bind(View view) {
        return new FmtGenreTabBinding((FrameLayout) view, view.findViewById(R.id.swipeRefreshLayout), view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.errorView));
    }
}
