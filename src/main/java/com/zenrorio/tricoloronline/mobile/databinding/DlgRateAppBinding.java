/*
 * Binds the rate-the-app dialog, whose FrameLayout root holds one VectorCapableRatingBar. inflate
 * creates the layout without a parent and passes it to bind, which requires the rating bar to
 * exist.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.zenrorio.phoenix.views.VectorCapableRatingBar;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_rate_app.xml, as the generator writes it. */
public final class DlgRateAppBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final VectorCapableRatingBar ratingBar;

    private DlgRateAppBinding(FrameLayout rootView, VectorCapableRatingBar ratingBar) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent given, the root is returned detached and the caller adds it, e.g. to a
     * dialog.
     */
    public static DlgRateAppBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dlg_rate_app, null, false));
    }

    public static DlgRateAppBinding bind(View rootView) {
        VectorCapableRatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
        // A layout without ratingBar fails here with a NullPointerException naming that id, rather
        // than leaving the field null for later use.
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ratingBar)));
        }
        return new DlgRateAppBinding((FrameLayout) rootView, ratingBar);
    }
}
