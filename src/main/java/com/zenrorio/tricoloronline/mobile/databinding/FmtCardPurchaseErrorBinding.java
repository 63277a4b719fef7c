/*
 * Binds a small layout of one message text and one ok button under a LinearLayout root, which
 * getRoot returns unchanged.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_card_purchase_error.xml, as the generator writes it. */
public final class FmtCardPurchaseErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView message;
    public final Button ok;

    private FmtCardPurchaseErrorBinding(LinearLayout rootView, TextView message, Button ok) {
        this.rootView = rootView;
        this.message = message;
        this.ok = ok;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtCardPurchaseErrorBinding bind(View rootView) {
        // Each lookup uses findViewById, so a missing message or ok id yields a null field, while
        // a root of another type throws ClassCastException.
        return new FmtCardPurchaseErrorBinding((LinearLayout) rootView, rootView.findViewById(R.id.message), rootView.findViewById(R.id.ok));
    }
}
