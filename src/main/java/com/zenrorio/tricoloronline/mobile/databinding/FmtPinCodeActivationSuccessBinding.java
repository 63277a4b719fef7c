/*
 * Gives typed access to one inflated layout: a LinearLayout root with two buttons and a title text
 * view. bind finds each of them once by id and keeps it in a public final field for callers to
 * wire up.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_pin_code_activation_success.xml, as the generator writes it. */
public final class FmtPinCodeActivationSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final Button btnDone;
    public final TextView tvTitle;

    private FmtPinCodeActivationSuccessBinding(LinearLayout rootView, Button btnClose, Button btnDone, TextView tvTitle) {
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
     * Only the root's type is checked, by the cast. Each child comes straight from findViewById,
     * so a missing id is stored as null and only shows up later, when that field is used.
     */
    public static FmtPinCodeActivationSuccessBinding bind(View rootView) {
        return new FmtPinCodeActivationSuccessBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.btnDone), rootView.findViewById(R.id.tvTitle));
    }
}
