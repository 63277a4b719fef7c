/*
 * Binds an app bar, its toolbar, a categories RecyclerView and a SwipeRefreshLayout to fields,
 * after checking that all four exist under a LinearLayout root. A missing view is reported when
 * bind runs, not on first use.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_main.xml, as the generator writes it. */
public final class FmtMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final AppToolbar appToolbar;
    public final RecyclerView categories;
    public final SwipeRefreshLayout refreshLayout;

    private FmtMainBinding(LinearLayout rootView, AppBarLayout appBar, AppToolbar appToolbar,
            RecyclerView categories, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appToolbar = appToolbar;
        this.categories = categories;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup, so when a check fails and control falls out of the
     * nested ifs it still holds the ID that was not found. Lookups run in field order and stop at
     * the first gap: with no categories view, refreshLayout is never searched and the message
     * names the categories ID.
     */
    public static FmtMainBinding bind(View rootView) {
        int id = R.id.appBar;
        AppBarLayout appBar = rootView.findViewById(id);
        if (appBar != null) {
            id = R.id.app_toolbar;
            AppToolbar appToolbar = rootView.findViewById(id);
            if (appToolbar != null) {
                id = R.id.categories;
                RecyclerView categories = rootView.findViewById(id);
                if (categories != null) {
                    id = R.id.refreshLayout;
                    SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
                    if (refreshLayout != null) {
                        return new FmtMainBinding((LinearLayout) rootView, appBar, appToolbar, categories, refreshLayout);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the
        // numeric ID into package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
