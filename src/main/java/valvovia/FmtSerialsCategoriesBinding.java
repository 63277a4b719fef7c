/*
 * Holds typed references to the series categories screen: the toolbar, the pull-to-refresh
 * wrapper, the block list, and two included layouts that get nested bindings. bind casts the root
 * to FrameLayout and finds the plain views by id. It hands the include roots found under
 * layoutError and progressLayout to LayoutTextErrorBinding.bind and LayoutProgressBinding.bind, so
 * the inner views are reached through those nested fields.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutProgressBinding;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutTextErrorBinding;

/** View binding of fmt_serials_categories.xml, as the generator writes it. */
public final class FmtSerialsCategoriesBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppToolbar appToolbar;
    public final SwipeRefreshLayout srCategories;
    public final RecyclerView rvBlocks;
    public final LayoutTextErrorBinding layoutError;
    public final LayoutProgressBinding progressLayout;

    private FmtSerialsCategoriesBinding(FrameLayout rootView, AppToolbar appToolbar, SwipeRefreshLayout srCategories,
            RecyclerView rvBlocks, LayoutTextErrorBinding layoutError, LayoutProgressBinding progressLayout) {
        this.rootView = rootView;
        this.appToolbar = appToolbar;
        this.srCategories = srCategories;
        this.rvBlocks = rvBlocks;
        this.layoutError = layoutError;
        this.progressLayout = progressLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FmtSerialsCategoriesBinding bind(View rootView) {
        // The toolbar is looked up under the id app_toolbar, while its field is appToolbar. The
        // nested binds receive whatever findViewById returns, so an include missing from the
        // layout reaches them as null.
        return new FmtSerialsCategoriesBinding((FrameLayout) rootView, rootView.findViewById(R.id.app_toolbar),
                rootView.findViewById(R.id.srCategories), rootView.findViewById(R.id.rvBlocks),
                LayoutTextErrorBinding.bind(rootView.findViewById(R.id.layoutError)),
                LayoutProgressBinding.bind(rootView.findViewById(R.id.progressLayout)));
    }
}
