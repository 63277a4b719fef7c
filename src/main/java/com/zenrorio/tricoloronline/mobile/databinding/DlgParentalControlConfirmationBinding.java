/*
 * Binds the parental control PIN confirmation dialog: a LinearLayout root with a title, a PIN
 * input field, and cancel and confirm buttons. The private constructor only stores the views, bind
 * is the factory that finds them, and getRoot hands back the root to show.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_parental_control_confirmation.xml, as the generator writes it. */
public final class DlgParentalControlConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button cancel;
    public final Button confirm;
    public final TextView dialogTitle;
    public final EditText inputPinField;

    private DlgParentalControlConfirmationBinding(LinearLayout rootView, Button cancel, Button confirm, TextView dialogTitle, EditText inputPinField) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.dialogTitle = dialogTitle;
        this.inputPinField = inputPinField;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each child is found by id with no null check, so a missing id leaves its field null; the
     * root must be a LinearLayout or the cast throws.
     */
    public static DlgParentalControlConfirmationBinding bind(View rootView) {
        return new DlgParentalControlConfirmationBinding((LinearLayout) rootView, rootView.findViewById(R.id.cancel),
                rootView.findViewById(R.id.confirm), rootView.findViewById(R.id.dialogTitle), rootView.findViewById(R.id.inputPinField));
    }
}
