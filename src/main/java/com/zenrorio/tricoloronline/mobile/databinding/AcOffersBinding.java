/*
 * Holds typed references to the offers screen's views so that code needs no repeated lookups. bind
 * takes an already inflated layout whose root is a FrameLayout and finds each child by id once.
 * The progress and purchase-success parts are included layouts, each wrapped in its own binding.
 * The root is stored twice, as getRoot's rootView and as the public root field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of ac_offers.xml, as the generator writes it. */
public final class AcOffersBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout loadingView;
    public final LayoutProgressBinding progressLayout;
    public final LayoutPurchaseSuccessBinding purchaseSuccess;
    public final FrameLayout root;
    public final Toolbar toolbar;

    private AcOffersBinding(FrameLayout rootView, FrameLayout loadingView, LayoutProgressBinding progressLayout,
            LayoutPurchaseSuccessBinding purchaseSuccess, FrameLayout root, Toolbar toolbar) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.progressLayout = progressLayout;
        this.purchaseSuccess = purchaseSuccess;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to FrameLayout, so a layout with another root type throws
     * ClassCastException; the views found under the two include ids go straight to their own bind
     * methods.
     */
    public static AcOffersBinding bind(View rootView) {
        return new AcOffersBinding((FrameLayout) rootView, rootView.findViewById(R.id.loadingView),
                LayoutProgressBinding.bind(rootView.findViewById(R.id.progressLayout)),
                LayoutPurchaseSuccessBinding.bind(rootView.findViewById(R.id.purchaseSuccess)),
                (FrameLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
