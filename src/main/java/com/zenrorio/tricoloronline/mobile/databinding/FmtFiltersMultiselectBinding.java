/*
 * Gathers a Toolbar, two RecyclerViews and two TextViews from one inflated LinearLayout into final
 * fields, so callers read them as fields instead of repeating findViewById calls. bind does every
 * lookup once, and getRoot returns the same root it was given.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_filters_multiselect.xml (a filter's values), as the generator writes it. */
public final class FmtFiltersMultiselectBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerViewPopular;
    public final RecyclerView recyclerViewOther;
    public final TextView textClearPopular;
    public final TextView textClearOther;

    private FmtFiltersMultiselectBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView recyclerViewPopular,
                                         RecyclerView recyclerViewOther, TextView textClearPopular, TextView textClearOther) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerViewPopular = recyclerViewPopular;
        this.recyclerViewOther = recyclerViewOther;
        this.textClearPopular = textClearPopular;
        this.textClearOther = textClearOther;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast requires a LinearLayout root and throws ClassCastException otherwise. No lookup is
     * null-checked: an ID absent from the tree leaves null in its field, and that shows up only
     * when the field is first used.
     */
    public static FmtFiltersMultiselectBinding bind(View view) {
        return new FmtFiltersMultiselectBinding((LinearLayout) view, view.findViewById(R.id.toolbar),
                view.findViewById(R.id.recyclerViewPopular), view.findViewById(R.id.recyclerViewOther),
                view.findViewById(R.id.textClearPopular), view.findViewById(R.id.textClearOther));
    }
}
