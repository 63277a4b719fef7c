/*
 * Binds the controller frame over the player to its adult-content container and its guidance text.
 * Both views are required: bind checks them in order and throws for the first one absent.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_streaming_controller.xml (the controller over the guide's player: its adult-content cover and guidance), as the generator writes it. */
public final class LayoutStreamingControllerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout adultContentContainer;
    public final TextView tvAdultContentChannelGuidance;

    private LayoutStreamingControllerBinding(FrameLayout rootView, FrameLayout adultContentContainer, TextView tvAdultContentChannelGuidance) {
        this.rootView = rootView;
        this.adultContentContainer = adultContentContainer;
        this.tvAdultContentChannelGuidance = tvAdultContentChannelGuidance;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutStreamingControllerBinding bind(View rootView) {
        // id always holds the id being looked up, so missing can name the one that failed.
        int id;
        id = R.id.adultContentContainer;
        // Searched among descendants only; the root itself is excluded.
        FrameLayout adultContentContainer = ViewBindings.findChildViewById(rootView, id);
        if (adultContentContainer == null) return missing(rootView, id);
        id = R.id.tvAdultContentChannelGuidance;
        TextView tvAdultContentChannelGuidance = ViewBindings.findChildViewById(rootView, id);
        // Reached only when the container was found. With both views absent, the message names
        // adultContentContainer, the first one checked.
        if (tvAdultContentChannelGuidance == null) return missing(rootView, id);
        return new LayoutStreamingControllerBinding((FrameLayout) rootView, adultContentContainer, tvAdultContentChannelGuidance);
    }

    private static LayoutStreamingControllerBinding missing(View rootView, int id) {
        // Throws in every case; the return type only lets bind write return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
