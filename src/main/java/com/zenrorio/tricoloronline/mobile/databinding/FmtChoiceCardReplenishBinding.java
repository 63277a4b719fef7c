/*
 * Binds a layout with a close button and a ComposeView under a LinearLayout root. The Compose host
 * takes content set from Compose code, while the button stays a classic view.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_choice_card_replenish.xml, as the generator writes it. */
public final class FmtChoiceCardReplenishBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final ComposeView composeView;

    private FmtChoiceCardReplenishBinding(LinearLayout rootView, Button btnClose, ComposeView composeView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtChoiceCardReplenishBinding bind(View rootView) {
        // findViewById lookups leave a field null if its id is absent, and the root cast throws if
        // the layout's top view is not a LinearLayout.
        return new FmtChoiceCardReplenishBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnClose), rootView.findViewById(R.id.composeView));
    }
}
