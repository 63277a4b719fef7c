/*
 * Plain ScrollView with the same attach and detach handling: the bottom padding seen at attach
 * time is kept in bottomInset and written back on detach, after the insets listener is removed.
 */
package com.zenrorio.phoenix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.WeakHashMap;

import valvovia.EdgeToEdge;
import valvovia.ViewTags;
import androidx.core.view.ViewCompat;

public final class ScrollViewWithBottomInset extends ScrollView {
    public int bottomInset;

    public ScrollViewWithBottomInset(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, (defStyle & 2) != 0 ? null : attributeSet, android.R.attr.scrollViewStyle);
        this.setClipToPadding(false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read before applyBottomInsets is called, so nothing that call does to the padding ends
        // up in the stored value.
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

    public ScrollViewWithBottomInset(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public ScrollViewWithBottomInset(Context context) {
        this(context, null, 6);
    }
}
