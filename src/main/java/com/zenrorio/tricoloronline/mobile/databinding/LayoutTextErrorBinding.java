/*
 * Binds a frame with one error TextView.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_text_error.xml, as the generator writes it. */
public final class LayoutTextErrorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvError;

    private LayoutTextErrorBinding(FrameLayout rootView, TextView tvError) {
        this.rootView = rootView;
        this.tvError = tvError;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutTextErrorBinding bind(View rootView) {
        // findViewById checks the root first, then its children, and yields null when none has the
        // id; tvError keeps that null. A root that is not a FrameLayout throws ClassCastException.
        return new LayoutTextErrorBinding((FrameLayout) rootView, rootView.findViewById(R.id.tvError));
    }
}
