/*
 * Builds a CollapsingToolbarLayout and then clears its window-insets listener, with the two
 * shorter constructors chaining into the flag-taking one.
 */
package com.zenrorio.phoenix.util;

import android.content.Context;
import android.util.AttributeSet;

import java.util.WeakHashMap;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import valvovia.ViewTags;
import androidx.core.view.ViewCompat;

public final class CollapsingToolbarLayoutWithFixedInsets extends CollapsingToolbarLayout {
    public CollapsingToolbarLayoutWithFixedInsets(Context context, AttributeSet attributeSet, int defStyle) {
        // Bit 2 of defStyle discards the attribute set: the two-argument constructor passes 4 (bit
        // clear, attributes kept) and the one-argument constructor passes 6 (bit set, null).
        super(context, (defStyle & 2) != 0 ? null : attributeSet);
        WeakHashMap views = ViewTags.views;
        // Drop the inset listener so the layout keeps its own insets.
        ViewCompat.setOnApplyWindowInsetsListener(this, null);
    }

    public CollapsingToolbarLayoutWithFixedInsets(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public CollapsingToolbarLayoutWithFixedInsets(Context context) {
        this(context, null, 6);
    }
}
