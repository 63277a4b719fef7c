/*
 * Binds the similar-content layout: a LinearLayout root holding an image button, a RecyclerView
 * and a BaseFullscreenBottomSheetNestedScrollingLayout, each found by id. The root is kept in the
 * public field root, which getRoot() returns.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_similar_content.xml, as the generator writes it. */
public final class SimilarContentBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageButton button;
    public final RecyclerView recyclerView;
    /**
     * A child of the root here, not the root itself; bind finds it by id.
     */
    public final BaseFullscreenBottomSheetNestedScrollingLayout sheetLayout;

    private SimilarContentBinding(LinearLayout root, AppCompatImageButton button, RecyclerView recyclerView, BaseFullscreenBottomSheetNestedScrollingLayout sheetLayout) {
        this.root = root;
        this.button = button;
        this.recyclerView = recyclerView;
        this.sheetLayout = sheetLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SimilarContentBinding bind(View rootView) {
        // id always names the lookup in progress, so the throw below reports the first missing
        // view in the order button, recyclerView, sheetLayout.
        int id;
        missingId: {
            id = R.id.button;
            AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.sheetLayout;
            // The generic lookup is cast to the declared type on assignment, so a view with this
            // id but of another class fails with ClassCastException.
            BaseFullscreenBottomSheetNestedScrollingLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (sheetLayout == null) break missingId;
            // Reached only when all three lookups succeeded.
            return new SimilarContentBinding((LinearLayout) rootView, button, recyclerView, sheetLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
