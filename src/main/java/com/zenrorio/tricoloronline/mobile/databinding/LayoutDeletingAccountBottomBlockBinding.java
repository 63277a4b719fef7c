/*
 * Gives typed access to a LinearLayout block holding one button, found by id in bind.
 * FmtProfileDeletingAccountBinding creates it from its included bottomBlock view.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_deleting_account_bottom_block.xml, as the generator writes it. */
public final class LayoutDeletingAccountBottomBlockBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button button;

    private LayoutDeletingAccountBottomBlockBinding(LinearLayout rootView, Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutDeletingAccountBottomBlockBinding bind(View rootView) {
        // A null rootView throws NullPointerException at findViewById, and a missing button id
        // leaves the field null.
        return new LayoutDeletingAccountBottomBlockBinding((LinearLayout) rootView, rootView.findViewById(R.id.button));
    }
}
