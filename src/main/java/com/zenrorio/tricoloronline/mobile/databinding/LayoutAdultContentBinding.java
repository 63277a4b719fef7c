/*
 * Gives typed access to a FrameLayout whose single required child is an ImageView. bind checks
 * that the child exists and fails if it is absent, instead of storing null.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_adult_content.xml (the adult channel's cover), as the generator writes it. */
public final class LayoutAdultContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView tvAdultContentChannelIcon;

    private LayoutAdultContentBinding(FrameLayout rootView, ImageView tvAdultContentChannelIcon) {
        this.rootView = rootView;
        this.tvAdultContentChannelIcon = tvAdultContentChannelIcon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAdultContentBinding bind(View rootView) {
        int id;
        id = R.id.tvAdultContentChannelIcon;
        ImageView tvAdultContentChannelIcon = ViewBindings.findChildViewById(rootView, id);
        // missing always throws, so its declared return type only lets this line be written as a
        // return. The NullPointerException it throws carries the resource name of the absent id.
        if (tvAdultContentChannelIcon == null) return missing(rootView, id);
        return new LayoutAdultContentBinding((FrameLayout) rootView, tvAdultContentChannelIcon);
    }

    private static LayoutAdultContentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
