/*
 * Holds the about screen's views taken from an inflated layout: the LinearLayout root, the
 * RecyclerView container and the Toolbar header.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_about.xml, as the generator writes it. */
public final class FmtAboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView container;
    public final Toolbar pageHeader;

    private FmtAboutBinding(LinearLayout rootView, RecyclerView container, Toolbar pageHeader) {
        this.rootView = rootView;
        this.container = container;
        this.pageHeader = pageHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to LinearLayout, so a layout with another root type throws
     * ClassCastException; a missing child id leaves its field null, because findViewById returns
     * null.
     */
    public static FmtAboutBinding bind(View rootView) {
        return new FmtAboutBinding((LinearLayout) rootView, rootView.findViewById(R.id.container), rootView.findViewById(R.id.pageHeader));
    }
}
