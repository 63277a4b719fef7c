/*
 * Gives typed access to a LinearLayout screen with two buttons, a toolbar, a RecyclerView and an
 * included progress layout. bind finds the plain views by id. For the include, it finds the
 * included root view and passes it to LayoutProgressBinding.bind, so callers reach the include's
 * children through the nested binding held in tvProgressBar.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_profile_account.xml, as the generator writes it. */
public final class FmtProfileAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnExit;
    public final Button btnRestorePurchases;
    public final Toolbar pageHeader;
    public final RecyclerView profileRecyclerAccount;
    public final LayoutProgressBinding tvProgressBar;

    private FmtProfileAccountBinding(LinearLayout rootView, Button btnExit, Button btnRestorePurchases, Toolbar pageHeader,
            RecyclerView profileRecyclerAccount, LayoutProgressBinding tvProgressBar) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.btnRestorePurchases = btnRestorePurchases;
        this.pageHeader = pageHeader;
        this.profileRecyclerAccount = profileRecyclerAccount;
        this.tvProgressBar = tvProgressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtProfileAccountBinding bind(View rootView) {
        // Arguments follow the constructor's order, and the include is bound last. What
        // tvProgressBar holds is decided by LayoutProgressBinding.bind and what it does with the
        // found view, including a null view when the id is absent.
        return new FmtProfileAccountBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnExit),
                rootView.findViewById(R.id.btnRestorePurchases), rootView.findViewById(R.id.pageHeader), rootView.findViewById(R.id.profileRecyclerAccount),
                LayoutProgressBinding.bind(rootView.findViewById(R.id.tvProgressBar)));
    }
}
