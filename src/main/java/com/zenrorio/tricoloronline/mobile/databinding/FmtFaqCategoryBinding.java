/*
 * Binds a layout with a back button, a loader overlay and a recycler view under a LinearLayout
 * root. The loader is not bound through an included layout's own bind but wrapped directly.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_faq_category.xml, as the generator writes it. */
public final class FmtFaqCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnSupportBack;
    public final LayoutLoaderBinding progressLayout;
    public final RecyclerView recyclerView;

    private FmtFaqCategoryBinding(LinearLayout rootView, ImageButton btnSupportBack, LayoutLoaderBinding progressLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnSupportBack = btnSupportBack;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtFaqCategoryBinding bind(View rootView) {
        // The progressLayout view is taken as a FrameLayout and passed as both arguments of the
        // LayoutLoaderBinding constructor, the same pattern the card purchase binding uses for its
        // loaders.
        FrameLayout progress = rootView.findViewById(R.id.progressLayout);
        return new FmtFaqCategoryBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnSupportBack),
                new LayoutLoaderBinding(progress, progress), rootView.findViewById(R.id.recyclerView));
    }
}
