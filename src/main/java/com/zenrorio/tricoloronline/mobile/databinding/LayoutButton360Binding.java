/*
 * Wraps a layout whose root is itself an ImageButton, with no children to look up. bind casts the
 * given view, and getRoot returns it typed as ImageButton.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_button_360.xml (the 360-degree view button), as the generator writes it. */
public final class LayoutButton360Binding implements ViewBinding {
    private final ImageButton rootView;

    private LayoutButton360Binding(ImageButton rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageButton getRoot() {
        return rootView;
    }

    public static LayoutButton360Binding bind(View rootView) {
        int id;
        // A root that is not an ImageButton throws ClassCastException; a null root is stored as
        // null.
        return new LayoutButton360Binding((ImageButton) rootView);
    }

    private static LayoutButton360Binding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
