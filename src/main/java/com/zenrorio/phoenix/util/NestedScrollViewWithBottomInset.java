/*
 * Scroll container that lets its content draw into its padding and, while attached, calls
 * EdgeToEdge.applyBottomInsets on itself. On attach it saves the current bottom padding before
 * that call. On detach it clears the insets listener and writes the saved padding back, so each
 * attach starts from the padding the view had on its own.
 */
package com.zenrorio.phoenix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.WeakHashMap;

import valvovia.EdgeToEdge;
import valvovia.ViewTags;
import androidx.core.view.ViewCompat;

public class NestedScrollViewWithBottomInset extends NestedScrollView {
    public int bottomInset;

    public NestedScrollViewWithBottomInset(Context context, AttributeSet attributeSet, int defStyle, int reserved) {
        // The int here is a flag, not a style: bit 2 nulls the attributes, and
        // R.attr.nestedScrollViewStyle goes on to the three-argument constructor as the default
        // style attribute.
        this(context, (defStyle & 2) != 0 ? null : attributeSet, R.attr.nestedScrollViewStyle);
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

    public NestedScrollViewWithBottomInset(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4, 0);
    }

    public NestedScrollViewWithBottomInset(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.setClipToPadding(false);
    }

    public NestedScrollViewWithBottomInset(Context context) {
        this(context, null, 6, 0);
    }
}
