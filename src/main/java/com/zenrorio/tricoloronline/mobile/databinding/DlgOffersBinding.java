/*
 * Binds the offers dialog: a FrameLayout root with a back icon and back text, a title, an asset
 * name, a main frame, a content frame, a nested scroll view and a progress bar. bind takes the
 * inflated root and looks each child up once, so dialog code reaches the views through fields.
 * transparentRoot is not a child but the root passed a second time.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_offers.xml, as the generator writes it. */
public final class DlgOffersBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView assetName;
    public final ImageView backIcon;
    public final TextView backText;
    public final FrameLayout contentFrame;
    public final LinearLayout mainFrame;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollViewRoot;
    public final TextView title;
    public final FrameLayout transparentRoot;

    private DlgOffersBinding(FrameLayout rootView, TextView assetName, ImageView backIcon, TextView backText, FrameLayout contentFrame,
            LinearLayout mainFrame, ProgressBar progressBar, NestedScrollView scrollViewRoot, TextView title, FrameLayout transparentRoot) {
        this.rootView = rootView;
        this.assetName = assetName;
        this.backIcon = backIcon;
        this.backText = backText;
        this.contentFrame = contentFrame;
        this.mainFrame = mainFrame;
        this.progressBar = progressBar;
        this.scrollViewRoot = scrollViewRoot;
        this.title = title;
        this.transparentRoot = transparentRoot;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The first and last arguments are the same root cast to FrameLayout, so transparentRoot and
     * getRoot() are one view; the eight children are searched anywhere below the root by id, with
     * no null check.
     */
    public static DlgOffersBinding bind(View rootView) {
        return new DlgOffersBinding((FrameLayout) rootView, rootView.findViewById(R.id.assetName), rootView.findViewById(R.id.backIcon),
                rootView.findViewById(R.id.backText), rootView.findViewById(R.id.contentFrame), rootView.findViewById(R.id.mainFrame),
                rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.scrollViewRoot), rootView.findViewById(R.id.title),
                (FrameLayout) rootView);
    }
}
