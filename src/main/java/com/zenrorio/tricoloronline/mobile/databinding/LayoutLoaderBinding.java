package com.zenrorio.tricoloronline.mobile.databinding;

import android.widget.FrameLayout;

/** View binding of layout_loader.xml (the full-screen progress overlay), as the generator writes it. */
public final class LayoutLoaderBinding {
    public final FrameLayout rootView;
    public final FrameLayout layoutLoader;

    public LayoutLoaderBinding(FrameLayout rootView, FrameLayout layoutLoader) {
        this.rootView = rootView;
        this.layoutLoader = layoutLoader;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
