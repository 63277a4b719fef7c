/*
 * Wraps the LinearLayout root of an included layout that exposes no child views. bind only casts
 * the given view, so this class offers nothing beyond typed access to that root through getRoot.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of include_parent_pin_hint.xml, as the generator writes it. */
public final class IncludeParentPinHintBinding implements ViewBinding {
    private final LinearLayout rootView;

    private IncludeParentPinHintBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IncludeParentPinHintBinding bind(View rootView) {
        return new IncludeParentPinHintBinding((LinearLayout) rootView);
    }
}
