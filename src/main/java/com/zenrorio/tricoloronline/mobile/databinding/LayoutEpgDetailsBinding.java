/*
 * Wraps a layout whose root is itself a single TextView, so there are no children to look up and
 * bind only casts the given view.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_epg_details.xml (the guide's heading), as the generator writes it. */
public final class LayoutEpgDetailsBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView clEpgDetails;

    private LayoutEpgDetailsBinding(TextView rootView) {
        this.rootView = rootView;
        // clEpgDetails is the root under a second name: both fields hold the same TextView.
        this.clEpgDetails = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static LayoutEpgDetailsBinding bind(View rootView) {
        int id;
        // A view of any other type fails here with ClassCastException.
        return new LayoutEpgDetailsBinding((TextView) rootView);
    }

    private static LayoutEpgDetailsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
