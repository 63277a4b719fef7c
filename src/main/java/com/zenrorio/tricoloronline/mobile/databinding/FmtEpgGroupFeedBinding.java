/*
 * Binds a feed layout rooted at a CoordinatorLayout: an included toolbar sub-layout, a title row
 * with channel and EPG group name texts, a fullscreen error view, a refresh layout and a recycler
 * view that takes a bottom inset. bind looks each child up by id with findViewById and passes the
 * app bar view to ToolbarBinding.bind before constructing, so the toolbar binding exists before
 * the outer one.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView;
import com.zenrorio.tricoloronline.mobile.R;

import valvovia.ToolbarBinding;

/** View binding of fmt_epg_group_feed.xml, as the generator writes it. */
public final class FmtEpgGroupFeedBinding implements ViewBinding {
    /**
     * A CoordinatorLayout rather than the LinearLayout most sibling bindings use, so getRoot's
     * covariant return type is CoordinatorLayout as well.
     */
    private final CoordinatorLayout rootView;
    public final ToolbarBinding appbar;
    public final TextView channelName;
    public final TextView epgGroupName;
    public final LinearLayout epgGroupTitle;
    public final FullscreenErrorTextView errorLayout;
    public final RecyclerViewWithBottomInset recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    private FmtEpgGroupFeedBinding(CoordinatorLayout rootView, ToolbarBinding appbar, TextView channelName, TextView epgGroupName,
            LinearLayout epgGroupTitle, FullscreenErrorTextView errorLayout, RecyclerViewWithBottomInset recyclerView,
            SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.channelName = channelName;
        this.epgGroupName = epgGroupName;
        this.epgGroupTitle = epgGroupTitle;
        this.errorLayout = errorLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FmtEpgGroupFeedBinding bind(View rootView) {
        // Ids mix styles: channel_name, epg_group_name and epg_group_title are snake_case, the
        // rest camelCase, and each must match the layout file exactly.
        return new FmtEpgGroupFeedBinding((CoordinatorLayout) rootView, ToolbarBinding.bind(rootView.findViewById(R.id.appbar)),
                rootView.findViewById(R.id.channel_name), rootView.findViewById(R.id.epg_group_name),
                rootView.findViewById(R.id.epg_group_title), rootView.findViewById(R.id.errorLayout),
                rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.refreshLayout));
    }
}
