/*
 * Binds a films categories layout rooted at a FrameLayout: an app toolbar, a swipe-to-refresh
 * layout, a categories list, and two included sub-layouts for an error state and progress. Each
 * included sub-layout is wrapped by its own binding's bind. All lookups use findViewById, so an
 * absent id gives a null view that is stored, or handed to the nested bind, as is.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_films_categories.xml, as the generator writes it. */
public final class FmtFilmsCategoriesBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppToolbar appToolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView categoriesList;
    public final LayoutTextErrorBinding errorState;
    public final LayoutProgressBinding progressLayout;

    private FmtFilmsCategoriesBinding(FrameLayout rootView, AppToolbar appToolbar, SwipeRefreshLayout swipeRefresh,
            RecyclerView categoriesList, LayoutTextErrorBinding errorState, LayoutProgressBinding progressLayout) {
        this.rootView = rootView;
        this.appToolbar = appToolbar;
        this.swipeRefresh = swipeRefresh;
        this.categoriesList = categoriesList;
        this.errorState = errorState;
        this.progressLayout = progressLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FmtFilmsCategoriesBinding bind(View rootView) {
        // Only the toolbar uses a snake_case id, app_toolbar. The nested bindings are built before
        // the constructor runs, in argument order, with the error state first.
        return new FmtFilmsCategoriesBinding((FrameLayout) rootView, rootView.findViewById(R.id.app_toolbar),
                rootView.findViewById(R.id.swipeRefresh), rootView.findViewById(R.id.categoriesList),
                LayoutTextErrorBinding.bind(rootView.findViewById(R.id.errorState)),
                LayoutProgressBinding.bind(rootView.findViewById(R.id.progressLayout)));
    }
}
