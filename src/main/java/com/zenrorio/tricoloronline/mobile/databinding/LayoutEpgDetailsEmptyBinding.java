/*
 * Binds the empty-guide frame and its message text, and fails at once when the message view is
 * absent rather than leave a null field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_epg_details_empty.xml (the guide without programmes), as the generator writes it. */
public final class LayoutEpgDetailsEmptyBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout clEmptyEpgDetails;
    public final TextView tvEmptyMessage;

    private LayoutEpgDetailsEmptyBinding(FrameLayout rootView, TextView tvEmptyMessage) {
        this.rootView = rootView;
        // The frame root doubles as clEmptyEpgDetails.
        this.clEmptyEpgDetails = rootView;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutEpgDetailsEmptyBinding bind(View rootView) {
        int id;
        id = R.id.tvEmptyMessage;
        // findChildViewById searches the root's descendants but not the root itself, so a root
        // carrying this id does not count.
        TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyMessage == null) return missing(rootView, id);
        return new LayoutEpgDetailsEmptyBinding((FrameLayout) rootView, tvEmptyMessage);
    }

    private static LayoutEpgDetailsEmptyBinding missing(View rootView, int id) {
        // Always throws, and the return type only lets callers write return missing(...).
        // getResourceName gives the id as package:id/name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
