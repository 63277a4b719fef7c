/*
 * Exposes a FrameLayout container and a PurchaseTypeSwitch, both found by ID under a LinearLayout
 * root in bind.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.swithces.PurchaseTypeSwitch;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_offers.xml, as the generator writes it. */
public final class FmtOffersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout offersContainer;
    public final PurchaseTypeSwitch switchView;

    private FmtOffersBinding(LinearLayout rootView, FrameLayout offersContainer, PurchaseTypeSwitch switchView) {
        this.rootView = rootView;
        this.offersContainer = offersContainer;
        this.switchView = switchView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Neither lookup is checked for null, so an absent offersContainer or switchView stays null in
     * its field. A root that is not a LinearLayout fails the cast with ClassCastException.
     */
    public static FmtOffersBinding bind(View rootView) {
        return new FmtOffersBinding((LinearLayout) rootView, rootView.findViewById(R.id.offersContainer),
                rootView.findViewById(R.id.switchView));
    }
}
