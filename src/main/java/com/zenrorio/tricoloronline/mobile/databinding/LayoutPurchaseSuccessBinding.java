/*
 * Binds the purchase-success screen: two buttons, a subtitle text and the container, all found
 * from one root by findViewById.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_purchase_success.xml, as the generator writes it. */
public final class LayoutPurchaseSuccessBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnPrimary;
    public final Button btnSecondary;
    /**
     * Holds the same ConstraintLayout as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout container;
    public final TextView tvPurchaseSuccessSubtitle;

    private LayoutPurchaseSuccessBinding(ConstraintLayout rootView, Button btnPrimary, Button btnSecondary,
            ConstraintLayout container, TextView tvPurchaseSuccessSubtitle) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.container = container;
        this.tvPurchaseSuccessSubtitle = tvPurchaseSuccessSubtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutPurchaseSuccessBinding bind(View rootView) {
        // None of the three lookups is checked, so a missing id leaves a null field. findViewById
        // tests the root itself before its children. The root must be a ConstraintLayout, or the
        // cast throws ClassCastException.
        return new LayoutPurchaseSuccessBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.btnPrimary),
                rootView.findViewById(R.id.btnSecondary), (ConstraintLayout) rootView,
                rootView.findViewById(R.id.tvPurchaseSuccessSubtitle));
    }
}
