/*
 * Binds a frame holding one ProgressBar.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_progress.xml, as the generator writes it. */
public final class LayoutProgressBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private LayoutProgressBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutProgressBinding bind(View rootView) {
        // findViewById also matches the root itself and returns null when nothing has the id, and
        // progressBar takes that result without a check. A root that is not a FrameLayout throws
        // ClassCastException.
        return new LayoutProgressBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressBar));
    }
}
