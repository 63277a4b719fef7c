package com.zenrorio.phoenix.util;

import android.content.Context;
import android.util.AttributeSet;

import java.util.WeakHashMap;

import valvovia.BaseCollapsingToolbarLayout;
import valvovia.ViewTags;
import valvovia.WindowInsetsHelper;

public final class CollapsingToolbarLayoutWithFixedInsets extends BaseCollapsingToolbarLayout {
    public CollapsingToolbarLayoutWithFixedInsets(Context context, AttributeSet attributeSet, int defStyle) {
        // Bit 2 of defStyle drops the XML attributes. The one-argument constructor passes 6, so it
        // has none; the two-argument one passes 4 and keeps them.
        super(context, (defStyle & 2) != 0 ? null : attributeSet);
        WeakHashMap views = ViewTags.views;
        // Drop the inset listener so the layout keeps its own insets.
        WindowInsetsHelper.setupWindowInsets(this, null);
    }

    public CollapsingToolbarLayoutWithFixedInsets(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public CollapsingToolbarLayoutWithFixedInsets(Context context) {
        this(context, null, 6);
    }
}
