/*
 * Holds the views of an app bar layout whose root is an AppBarLayout, looked up once by bind.
 */
package valvovia;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of toolbar.xml (a feed screen's own toolbar), as the view binding generator writes it. */
public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarLayout rootView;
    public final Toolbar feedToolbar;
    public final com.zenrorio.phoenix.util.CollapsingToolbarLayoutWithFixedInsets collapsingToolbar;
    public final android.widget.TextView titleView;

    private ToolbarBinding(AppBarLayout rootView, Toolbar feedToolbar,
                           com.zenrorio.phoenix.util.CollapsingToolbarLayoutWithFixedInsets collapsingToolbar, android.widget.TextView titleView) {
        this.rootView = rootView;
        this.feedToolbar = feedToolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.titleView = titleView;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View view) {
        // The root is cast to AppBarLayout, so binding any other root throws ClassCastException.
        // The three children are found with findViewById and no null check, so a missing id leaves
        // that field null.
        return new ToolbarBinding((AppBarLayout) view, view.findViewById(R.id.feedToolbar),
                view.findViewById(R.id.collapsingToolbar), view.findViewById(R.id.titleView));
    }
}
