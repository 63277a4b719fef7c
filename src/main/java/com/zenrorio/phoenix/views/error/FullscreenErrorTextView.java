/*
 * Full-screen error view: inflates its layout, adds the layout's root as a child, shows a message
 * read from XML attributes and, if a colour was given, paints the inner container's background.
 * Callers then drive it through update and hide from ErrorStateView.
 */
package com.zenrorio.phoenix.views.error;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorio.tricoloronline.mobile.R;

import valvovia.ErrorStateView;
import valvovia.StyleableIds;
import valvovia.TextViewsBinding;

public final class FullscreenErrorTextView extends LinearLayout implements ErrorStateView {
    public final TextViewsBinding binding;

    public String message;
    public Integer backgroundColor;

    public FullscreenErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false, so nothing is attached until addView below puts the
        // root in as a child of this LinearLayout.
        binding = TextViewsBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.view_fullscreen_error, this, false));
        View container = (LinearLayout) binding.primary;
        addView((LinearLayout) binding.root);

        message = "";
        if (attrs != null) {
            // Index 0 is read as a colour and index 1 as the message; with no attribute set,
            // message stays empty and backgroundColor stays null.
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.fullscreenErrorTextView);
            String msg = array.getString(1);
            message = msg == null ? "" : msg;
            int bcgr = array.getColor(0, -1);
            // -1 means no background color was given
            backgroundColor = bcgr == -1 ? null : bcgr;
            array.recycle();
        }

        ((TextView) binding.secondary).setText(message);
        container.setVisibility(View.VISIBLE);

        if (backgroundColor != null) {
            container.setBackgroundColor(backgroundColor);
        }

    }

    private void setMessage(String msg) {
        ((TextView) binding.secondary).setText(msg);
    }

    @Override
    public void update(boolean visibility, String message, Integer icon) {
        // Visibility applies to the whole view, while the text goes to the same TextView the
        // constructor filled.
        setVisibility(visibility ? VISIBLE : GONE);
        setMessage(message);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
