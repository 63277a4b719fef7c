package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/** View binding of item_recommendation.xml (a carousel page: its image), as the generator writes it. */
public final class ItemRecommendationBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView recommendationImage;

    public ItemRecommendationBinding(FrameLayout rootView, ImageView recommendationImage) {
        this.rootView = rootView;
        this.recommendationImage = recommendationImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
