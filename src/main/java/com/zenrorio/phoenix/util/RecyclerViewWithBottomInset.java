/*
 * RecyclerView version of the bottom-inset pattern: attach saves the bottom padding and then calls
 * EdgeToEdge.applyBottomInsets, and detach removes the insets listener and restores that saved
 * padding. clipToPadding is off, so items draw into the padding while scrolling.
 */
package com.zenrorio.phoenix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.WeakHashMap;

import valvovia.EdgeToEdge;
import valvovia.ViewTags;
import androidx.core.view.ViewCompat;

public final class RecyclerViewWithBottomInset extends RecyclerView {
    public int bottomInset;

    public RecyclerViewWithBottomInset(Context context, AttributeSet attributeSet, int defStyle) {
        // Bit 2 of defStyle nulls the attributes, and the one-argument constructor passes 6; the
        // style attribute handed to super is always R.attr.recyclerViewStyle.
        super(context, (defStyle & 2) != 0 ? null : attributeSet, R.attr.recyclerViewStyle);
        this.setClipToPadding(false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.bottomInset = this.getPaddingBottom();
        EdgeToEdge.applyBottomInsets(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeakHashMap views = ViewTags.views;
        ViewCompat.setOnApplyWindowInsetsListener(this, null);
        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.bottomInset);
    }

    public RecyclerViewWithBottomInset(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public RecyclerViewWithBottomInset(Context context) {
        this(context, null, 6);
    }
}
