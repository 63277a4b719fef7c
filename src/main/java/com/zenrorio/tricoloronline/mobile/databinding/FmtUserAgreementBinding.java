/*
 * Gives typed access to a LinearLayout screen with an accept button, a text view and a toolbar.
 * bind finds each of them once by id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_user_agreement.xml, as the generator writes it. */
public final class FmtUserAgreementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button acceptButton;
    public final TextView text;
    public final Toolbar toolbar;

    private FmtUserAgreementBinding(LinearLayout rootView, Button acceptButton, TextView text, Toolbar toolbar) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.text = text;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The generic findViewById result is cast to each parameter's type. A view of the wrong type
     * under one of these ids fails with ClassCastException, while an absent id just leaves a null
     * field.
     */
    public static FmtUserAgreementBinding bind(View rootView) {
        return new FmtUserAgreementBinding((LinearLayout) rootView, rootView.findViewById(R.id.acceptButton),
                rootView.findViewById(R.id.text), rootView.findViewById(R.id.toolbar));
    }
}
