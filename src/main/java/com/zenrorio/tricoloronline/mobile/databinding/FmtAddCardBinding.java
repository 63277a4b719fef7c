/*
 * Binds the add-card screen, a LinearLayout root with a toolbar, so the screen's code reaches the
 * toolbar through a field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_add_card.xml, as the generator writes it. */
public final class FmtAddCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FmtAddCardBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The toolbar is found by id without a check, and the root must be a LinearLayout for the
     * cast.
     */
    public static FmtAddCardBinding bind(View rootView) {
        return new FmtAddCardBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
