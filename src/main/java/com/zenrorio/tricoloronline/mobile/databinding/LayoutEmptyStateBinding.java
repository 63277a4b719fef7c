/*
 * Wraps an inflated empty-state view and exposes its image and text children as fields. The
 * constructor is private, so bind is the only way in.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_empty_state.xml, as the generator writes it. */
public final class LayoutEmptyStateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView imageView;
    public final TextView textView;

    private LayoutEmptyStateBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, AppCompatImageView imageView,
            TextView textView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutEmptyStateBinding bind(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        // The root view is passed twice, so rootLayout and getRoot() are the same object.
        // findViewById returns null when no view carries the id, and that null goes into imageView
        // or textView without a check.
        return new LayoutEmptyStateBinding(root, root, rootView.findViewById(R.id.image_view), rootView.findViewById(R.id.text_view));
    }
}
