/*
 * Exposes the views of a card purchase layout: toolbar, refresh layout, Compose host, subscription
 * and price texts, card list, action button parts, informational texts, an error view and two
 * loader overlays. bind fetches every child by id with findViewById and feeds the results straight
 * to the private constructor, so an id absent from the tree gives a null field instead of an
 * error. The two loader slots are not bound as included layouts. bind looks each up as a
 * FrameLayout and wraps it in a new LayoutLoaderBinding.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

import errorview.ErrorView;

/** View binding of fmt_card_purchase.xml, as the generator writes it. */
public final class FmtCardPurchaseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout content;
    public final ComposeView composeView;
    /**
     * Built in bind from the FrameLayout with id loading, which is passed as both constructor
     * arguments.
     */
    public final LayoutLoaderBinding loading;
    public final TextView subscriptionTitle;
    public final TextView purchasePrice;
    public final RecyclerView list;
    public final TextView addCardText;
    public final LinearLayout button;
    public final ImageView buttonIcon;
    public final TextView buttonText;
    public final TextView removeSubscriptionTitle;
    public final TextView legallyActionInfo;
    public final TextView autoSub;
    public final TextView aboutCheck;
    public final ErrorView message;
    /**
     * Same shape as loading, but wraps the paymentProgressLayout frame.
     */
    public final LayoutLoaderBinding paymentProgressLayout;

    private FmtCardPurchaseBinding(LinearLayout rootView, Toolbar toolbar, SwipeRefreshLayout refreshLayout, FrameLayout content,
            ComposeView composeView, LayoutLoaderBinding loading, TextView subscriptionTitle, TextView purchasePrice, RecyclerView list,
            TextView addCardText, LinearLayout button, ImageView buttonIcon, TextView buttonText, TextView removeSubscriptionTitle,
            TextView legallyActionInfo, TextView autoSub, TextView aboutCheck, ErrorView message, LayoutLoaderBinding paymentProgressLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.content = content;
        this.composeView = composeView;
        this.loading = loading;
        this.subscriptionTitle = subscriptionTitle;
        this.purchasePrice = purchasePrice;
        this.list = list;
        this.addCardText = addCardText;
        this.button = button;
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
        this.removeSubscriptionTitle = removeSubscriptionTitle;
        this.legallyActionInfo = legallyActionInfo;
        this.autoSub = autoSub;
        this.aboutCheck = aboutCheck;
        this.message = message;
        this.paymentProgressLayout = paymentProgressLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtCardPurchaseBinding bind(View rootView) {
        // Both loader frames are fetched before the constructor call so each can be passed twice
        // to LayoutLoaderBinding. The generic findViewById result is cast to FrameLayout here, so
        // a view of another class under that id throws ClassCastException.
        FrameLayout loader = rootView.findViewById(R.id.loading);
        FrameLayout paymentProgress = rootView.findViewById(R.id.paymentProgressLayout);
        // Argument order must match the constructor's parameter list exactly, since several
        // neighbours share the TextView type and a swap would compile yet bind the wrong views.
        return new FmtCardPurchaseBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.refreshLayout),
                rootView.findViewById(R.id.content), rootView.findViewById(R.id.composeView), new LayoutLoaderBinding(loader, loader),
                rootView.findViewById(R.id.subscriptionTitle), rootView.findViewById(R.id.purchasePrice), rootView.findViewById(R.id.list),
                rootView.findViewById(R.id.addCardText), rootView.findViewById(R.id.button), rootView.findViewById(R.id.buttonIcon),
                rootView.findViewById(R.id.buttonText), rootView.findViewById(R.id.removeSubscriptionTitle),
                rootView.findViewById(R.id.legallyActionInfo), rootView.findViewById(R.id.autoSub), rootView.findViewById(R.id.aboutCheck),
                rootView.findViewById(R.id.message), new LayoutLoaderBinding(paymentProgress, paymentProgress));
    }
}
