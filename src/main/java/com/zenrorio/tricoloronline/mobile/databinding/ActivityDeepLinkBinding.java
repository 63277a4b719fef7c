package com.zenrorio.tricoloronline.mobile.databinding;

import android.widget.FrameLayout;

/** View binding of activity_deep_link.xml, as the view binding generator writes it. */
public final class ActivityDeepLinkBinding {
    public final FrameLayout rootView;
    public final LayoutLoaderBinding loaderBinding;

    public ActivityDeepLinkBinding(FrameLayout rootView, LayoutLoaderBinding loaderBinding) {
        this.rootView = rootView;
        this.loaderBinding = loaderBinding;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
