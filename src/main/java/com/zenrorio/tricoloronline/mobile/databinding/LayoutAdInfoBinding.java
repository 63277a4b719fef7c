/*
 * Gives typed access to a LinearLayout with three text views. Unlike the plain lookups elsewhere,
 * this class requires every child to be present. bind checks each lookup and, at the first missing
 * one, throws with that id's resource name.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_ad_info.xml, as the generator writes it. */
public final class LayoutAdInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView btnSkip;
    public final TextView tvAdCounter;
    public final TextView tvTimeLeft;

    private LayoutAdInfoBinding(LinearLayout root, TextView btnSkip, TextView tvAdCounter, TextView tvTimeLeft) {
        this.root = root;
        this.btnSkip = btnSkip;
        this.tvAdCounter = tvAdCounter;
        this.tvTimeLeft = tvTimeLeft;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutAdInfoBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup break out to one shared error path. Because id
        // is set before each lookup, it holds the id of the view that was missing when the break
        // happens; for example, a missing second view leaves tvAdCounter's id there.
        missingId: {
            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) break missingId;
            id = R.id.tvAdCounter;
            TextView tvAdCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvAdCounter == null) break missingId;
            id = R.id.tvTimeLeft;
            TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeLeft == null) break missingId;
            return new LayoutAdInfoBinding((LinearLayout) rootView, btnSkip, tvAdCounter, tvTimeLeft);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // names the missing view rather than a bare number.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
