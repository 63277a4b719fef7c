/*
 * Gathers the genre screen's views from its inflated LinearLayout root: an AppToolbar, a TabLayout
 * and a ViewPager2, kept as public final fields for the screen to fill.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_genre_host.xml (the genre screen: toolbar, genre tabs, pages), as the generator writes it. */
public final class FmtGenreHostBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final AppToolbar toolbar;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    private FmtGenreHostBinding(LinearLayout rootView, AppToolbar toolbar, TabLayout tabs, ViewPager2 pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up by id with no check, so a missing one leaves its field null, and a
     * root that is not a LinearLayout makes the cast throw ClassCastException.
     */
    public static FmtGenreHostBinding bind(View view) {
        return new FmtGenreHostBinding((LinearLayout) view, view.findViewById(R.id.toolbar), view.findViewById(R.id.tabs),
                view.findViewById(R.id.pager));
    }
}
