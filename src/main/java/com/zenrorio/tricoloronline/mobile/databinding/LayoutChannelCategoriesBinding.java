/*
 * Gives typed access to a ConstraintLayout holding a progress bar, a RecyclerViewWithBottomInset
 * and a status text. bind finds each of them once by id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_channel_categories.xml, as the generator writes it. */
public final class LayoutChannelCategoriesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final RecyclerViewWithBottomInset recyclerView;
    public final TextView statusText;

    private LayoutChannelCategoriesBinding(ConstraintLayout rootView, ProgressBar progressBar, RecyclerViewWithBottomInset recyclerView, TextView statusText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutChannelCategoriesBinding bind(View rootView) {
        // These lookups use snake_case ids (progress_bar, recycler_view, status_text) that differ
        // from the camelCase field names. Renaming an id in the layout therefore means changing it
        // here, not just in the field. An absent id leaves its field null.
        return new LayoutChannelCategoriesBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.progress_bar),
                rootView.findViewById(R.id.recycler_view), rootView.findViewById(R.id.status_text));
    }
}
