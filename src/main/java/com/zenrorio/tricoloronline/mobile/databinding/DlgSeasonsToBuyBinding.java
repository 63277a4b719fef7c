/*
 * Binds the dialog that lists seasons to buy: a FrameLayout root with a close button, a main
 * frame, a RecyclerView of seasons and a text for when there are no offers. bind is the only
 * factory, since the constructor is private, and transparentRoot names the root itself again.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_seasons_to_buy.xml, as the generator writes it. */
public final class DlgSeasonsToBuyBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageButton closeButton;
    public final LinearLayout mainFrame;
    public final TextView noOffersTv;
    public final RecyclerView seasonsRv;
    public final FrameLayout transparentRoot;

    private DlgSeasonsToBuyBinding(FrameLayout rootView, ImageButton closeButton, LinearLayout mainFrame, TextView noOffersTv, RecyclerView seasonsRv, FrameLayout transparentRoot) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.mainFrame = mainFrame;
        this.noOffersTv = noOffersTv;
        this.seasonsRv = seasonsRv;
        this.transparentRoot = transparentRoot;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The four children are looked up by id once and unchecked; the root is cast to FrameLayout
     * for both the first and last arguments, so getRoot() and transparentRoot are one view.
     */
    public static DlgSeasonsToBuyBinding bind(View rootView) {
        return new DlgSeasonsToBuyBinding((FrameLayout) rootView, rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.mainFrame),
                rootView.findViewById(R.id.noOffersTv), rootView.findViewById(R.id.seasonsRv), (FrameLayout) rootView);
    }
}
