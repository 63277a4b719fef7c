/*
 * Gives typed access to a LinearLayout screen with a toolbar, an error text view, a
 * SwipeRefreshLayout and a RecyclerView for the list. bind looks each of them up once by id and
 * stores it in a public final field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_subscriptions_list.xml, as the generator writes it. */
public final class FmtSubscriptionsListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolBar;
    public final TextView tvError;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView rvSubscriptionsList;

    private FmtSubscriptionsListBinding(LinearLayout rootView, Toolbar toolBar, TextView tvError, SwipeRefreshLayout refresh, RecyclerView rvSubscriptionsList) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvError = tvError;
        this.refresh = refresh;
        this.rvSubscriptionsList = rvSubscriptionsList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the root and all of its descendants, so each view is found at any
     * depth in the tree. An absent id becomes a null field.
     */
    public static FmtSubscriptionsListBinding bind(View rootView) {
        return new FmtSubscriptionsListBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolBar),
                rootView.findViewById(R.id.tvError), rootView.findViewById(R.id.refresh), rootView.findViewById(R.id.rvSubscriptionsList));
    }
}
