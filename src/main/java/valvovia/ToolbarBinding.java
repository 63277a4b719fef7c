package valvovia;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of toolbar.xml (a feed screen's own toolbar), as the view binding generator writes it. */
public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarLayout rootView;
    public final Toolbar feedToolbar;

    private ToolbarBinding(AppBarLayout rootView, Toolbar feedToolbar) {
        this.rootView = rootView;
        this.feedToolbar = feedToolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding((AppBarLayout) view, view.findViewById(R.id.feedToolbar));
    }
}
