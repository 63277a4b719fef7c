package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_rate_app.xml, as the generator writes it. */
public final class DlgRateAppBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RatingBar ratingBar;

    private DlgRateAppBinding(FrameLayout rootView, RatingBar ratingBar) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DlgRateAppBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dlg_rate_app, null, false));
    }

    public static DlgRateAppBinding bind(View rootView) {
        RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ratingBar)));
        }
        return new DlgRateAppBinding((FrameLayout) rootView, ratingBar);
    }
}
