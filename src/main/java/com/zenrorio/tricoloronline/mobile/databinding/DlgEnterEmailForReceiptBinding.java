/*
 * Gives the receipt e-mail dialog's code direct fields for its continue and close buttons,
 * divider, e-mail input and title. The constructor is private, so bind is the way to build one: it
 * takes the inflated dialog view, whose root must be a FrameLayout, and finds each child once by
 * id. getRoot returns that root for showing.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.CustomEditText;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_enter_email_for_receipt.xml, as the generator writes it. */
public final class DlgEnterEmailForReceiptBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Button btnContinue;
    public final ImageButton closeButton;
    public final View divider;
    public final CustomEditText inputEmail;
    public final TextView title;

    private DlgEnterEmailForReceiptBinding(FrameLayout rootView, Button btnContinue, ImageButton closeButton, View divider,
            CustomEditText inputEmail, TextView title) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.closeButton = closeButton;
        this.divider = divider;
        this.inputEmail = inputEmail;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups have no null check, so a field is null when the layout lacks that id; the view
     * under inputEmail must be a CustomEditText, or the assignment throws ClassCastException.
     */
    public static DlgEnterEmailForReceiptBinding bind(View rootView) {
        return new DlgEnterEmailForReceiptBinding((FrameLayout) rootView, rootView.findViewById(R.id.btnContinue),
                rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.divider), rootView.findViewById(R.id.inputEmail),
                rootView.findViewById(R.id.title));
    }
}
