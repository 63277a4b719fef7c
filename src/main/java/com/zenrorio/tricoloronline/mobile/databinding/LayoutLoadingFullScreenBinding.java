/*
 * Wraps a layout that is one FrameLayout, with nothing to look up by id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of layout_loading_full_screen.xml, as the generator writes it. */
public final class LayoutLoadingFullScreenBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout loadingFullScreen;

    private LayoutLoadingFullScreenBinding(FrameLayout rootView, FrameLayout loadingFullScreen) {
        this.rootView = rootView;
        this.loadingFullScreen = loadingFullScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutLoadingFullScreenBinding bind(View rootView) {
        // The same view fills both fields, so getRoot() and loadingFullScreen are one object. A
        // root of any other type throws ClassCastException.
        return new LayoutLoadingFullScreenBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
