/*
 * Gives typed access to a LinearLayout with two buttons and a title text view. bind finds each of
 * them once by id and keeps it in a public final field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_success_card_payment.xml, as the generator writes it. */
public final class FmtSuccessCardPaymentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final Button btnDone;
    public final TextView tvTitle;

    private FmtSuccessCardPaymentBinding(LinearLayout rootView, Button btnClose, Button btnDone, TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnDone = btnDone;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The field set matches FmtPinCodeActivationSuccessBinding, but this is a separate class tied
     * to its own layout, so the two are not interchangeable.
     */
    public static FmtSuccessCardPaymentBinding bind(View rootView) {
        return new FmtSuccessCardPaymentBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.btnDone), rootView.findViewById(R.id.tvTitle));
    }
}
