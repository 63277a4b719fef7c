/*
 * Gives typed access to a FrameLayout screen with two text inputs, a pay button, two text views, a
 * toolbar and an included full-screen loading layout. bind finds each view once by id, in
 * constructor order. The include is handed to LayoutLoadingFullScreenBinding.bind, so its children
 * are reached through loadingView rather than through this class.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_replenish_balance.xml, as the generator writes it. */
public final class FmtReplenishBalanceBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final EditText balanceEt;
    public final Button btnPay;
    public final LayoutLoadingFullScreenBinding loadingView;
    /**
     * Holds the view with id lvBalance, which the generic findViewById assignment casts to
     * Toolbar; any other view type under that id throws ClassCastException in bind.
     */
    public final Toolbar lvBalance;
    public final EditText promoCodeEt;
    public final TextView tvBalance;
    public final TextView tvBankDescription;

    private FmtReplenishBalanceBinding(FrameLayout rootView, EditText balanceEt, Button btnPay, LayoutLoadingFullScreenBinding loadingView,
            Toolbar lvBalance, EditText promoCodeEt, TextView tvBalance, TextView tvBankDescription) {
        this.rootView = rootView;
        this.balanceEt = balanceEt;
        this.btnPay = btnPay;
        this.loadingView = loadingView;
        this.lvBalance = lvBalance;
        this.promoCodeEt = promoCodeEt;
        this.tvBalance = tvBalance;
        this.tvBankDescription = tvBankDescription;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No lookup is checked for null; the edit texts, button and text views are stored exactly as
     * found.
     */
    public static FmtReplenishBalanceBinding bind(View rootView) {
        return new FmtReplenishBalanceBinding((FrameLayout) rootView, rootView.findViewById(R.id.balanceEt), rootView.findViewById(R.id.btnPay),
                LayoutLoadingFullScreenBinding.bind(rootView.findViewById(R.id.loadingView)), rootView.findViewById(R.id.lvBalance),
                rootView.findViewById(R.id.promoCodeEt), rootView.findViewById(R.id.tvBalance), rootView.findViewById(R.id.tvBankDescription));
    }
}
