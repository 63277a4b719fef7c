/*
 * Gives typed access to a LinearLayout screen with OK and cancel buttons, a toolbar, a
 * RecyclerView and an included bottom block. bind resolves the include first through
 * LayoutDeletingAccountBottomBlockBinding.bind, which casts the found view to LinearLayout and
 * looks up its single button. The remaining views are then found by id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_profile_deleting_account.xml, as the generator writes it. */
public final class FmtProfileDeletingAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LayoutDeletingAccountBottomBlockBinding bottomBlock;
    public final Button buttonCancel;
    public final Button buttonOk;
    public final Toolbar pageHeader;
    public final RecyclerView tariffDeleteAccountList;

    private FmtProfileDeletingAccountBinding(LinearLayout rootView, LayoutDeletingAccountBottomBlockBinding bottomBlock, Button buttonCancel,
            Button buttonOk, Toolbar pageHeader, RecyclerView tariffDeleteAccountList) {
        this.rootView = rootView;
        this.bottomBlock = bottomBlock;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.pageHeader = pageHeader;
        this.tariffDeleteAccountList = tariffDeleteAccountList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtProfileDeletingAccountBinding bind(View rootView) {
        // If the layout lacks bottomBlock, findViewById returns null and the nested bind calls
        // findViewById on that null. Binding therefore fails here with NullPointerException,
        // unlike the plain fields, which would simply be stored as null.
        return new FmtProfileDeletingAccountBinding((LinearLayout) rootView,
                LayoutDeletingAccountBottomBlockBinding.bind(rootView.findViewById(R.id.bottomBlock)),
                rootView.findViewById(R.id.buttonCancel), rootView.findViewById(R.id.buttonOk),
                rootView.findViewById(R.id.pageHeader), rootView.findViewById(R.id.tariffDeleteAccountList));
    }
}
