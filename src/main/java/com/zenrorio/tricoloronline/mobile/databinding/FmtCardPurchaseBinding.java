package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_card_purchase.xml, as the generator writes it. */
public final class FmtCardPurchaseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout content;
    public final ComposeView composeView;
    public final LayoutLoaderBinding loading;

    private FmtCardPurchaseBinding(LinearLayout rootView, Toolbar toolbar, SwipeRefreshLayout refreshLayout, FrameLayout content,
            ComposeView composeView, LayoutLoaderBinding loading) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.content = content;
        this.composeView = composeView;
        this.loading = loading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtCardPurchaseBinding bind(View rootView) {
        FrameLayout loader = rootView.findViewById(R.id.loading);
        return new FmtCardPurchaseBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.refreshLayout),
                rootView.findViewById(R.id.content), rootView.findViewById(R.id.composeView), new LayoutLoaderBinding(loader, loader));
    }
}
