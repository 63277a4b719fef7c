/*
 * Binds the parental control reset dialog, a LinearLayout with reset, skip and use buttons; bind
 * resolves them from the inflated root so the dialog code can reach each button through a field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_parental_control_reset.xml, as the generator writes it. */
public final class DlgParentalControlResetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnReset;
    public final Button btnSkip;
    public final Button btnUse;

    private DlgParentalControlResetBinding(LinearLayout rootView, Button btnReset, Button btnSkip, Button btnUse) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnSkip = btnSkip;
        this.btnUse = btnUse;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The three buttons are found by id under the root without null checks; a root that is not a
     * LinearLayout fails the cast.
     */
    public static DlgParentalControlResetBinding bind(View rootView) {
        return new DlgParentalControlResetBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnReset),
                rootView.findViewById(R.id.btnSkip), rootView.findViewById(R.id.btnUse));
    }
}
