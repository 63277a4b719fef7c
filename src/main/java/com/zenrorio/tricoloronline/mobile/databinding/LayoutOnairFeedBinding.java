/*
 * Binds a NestedScrollView root and the RecyclerView inside it, and refuses to build a binding
 * without the list.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_onair_feed.xml, as the generator writes it. */
public final class LayoutOnairFeedBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final RecyclerView recyclerView;

    private LayoutOnairFeedBinding(NestedScrollView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LayoutOnairFeedBinding bind(View rootView) {
        int id = R.id.recyclerView;
        // The lookup skips the root itself and searches only its descendants.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // A missing list stops binding here. The message carries the id's resource name as
            // package:id/name, so the failing layout can be traced.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a NestedScrollView, or the cast throws ClassCastException.
        return new LayoutOnairFeedBinding((NestedScrollView) rootView, recyclerView);
    }
}
