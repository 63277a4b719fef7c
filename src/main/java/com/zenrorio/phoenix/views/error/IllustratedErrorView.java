/*
 * Error-state view that inflates an icon-and-message layout into itself, checks that the
 * guideline, icon and message children exist, and fills them from XML attributes or defaults. The
 * constructor builds the binding by hand; if any of the three children is missing it throws a
 * NullPointerException naming the first absent ID, so binding is assigned only on success.
 * Afterwards update and hide change visibility, text and, when given, the icon.
 */
package com.zenrorio.phoenix.views.error;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import valvovia.ErrorStateView;
import valvovia.IllustratedErrorBinding;
import valvovia.StyleableIds;
import valvovia.ThemeUtils;

/**
 * View that shows an error illustration with a message.
 */
public final class IllustratedErrorView extends ConstraintLayout implements ErrorStateView {
    public final IllustratedErrorBinding binding;

    public Drawable icon;
    public String message;

    public IllustratedErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_illustrated_error, this);

        // missingId is advanced before each lookup so that, on failure, the exception names the
        // first child not found; for example, with the guideline present but no icon view, it
        // reports R.id.icon.
        int missingId = R.id.guideLine;
        if ((Guideline) ViewBindings.findChildViewById(this, R.id.guideLine) != null) {
            missingId = R.id.icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(this, R.id.icon);
            if (iconView != null) {
                missingId = R.id.message;
                TextView messageView = ViewBindings.findChildViewById(this, R.id.message);
                if (messageView != null) {
                    binding = new IllustratedErrorBinding(this, iconView, messageView);

                    // Defaults are set first so a view declared without attributes still shows the
                    // loading-error drawable and an empty message.
                    icon = ContextCompat.getDrawable(context, R.drawable.v_ic_loading_error);
                    message = "";

                    // The background comes from the theme attribute colorBackgroundPrimary and is
                    // applied whether or not attributes were given.
                    int backgroundColor = context.getColor(
                            ThemeUtils.resolveColorRes(R.attr.colorBackgroundPrimary, context));
                    setBackgroundColor(backgroundColor);

                    if (attrs != null) {
                        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.illustratedErrorView,
                                0, 0);
                        // When attributes are given but lack the icon, getDrawable returns null
                        // and the default loading-error drawable is kept.
                        Drawable attrIcon = ta.getDrawable(0);
                        if (attrIcon != null) {
                            icon = attrIcon;
                        }
                        // Index 1 is the message; when absent it falls back to the empty string.
                        String msg = ta.getString(1);
                        message = msg == null ? "" : msg;
                        ta.recycle();
                    }

                    iconView.setImageDrawable(icon);
                    messageView.setText(message);
                    // Returning here skips the throw below, which is reached only when one of the
                    // three lookups failed.
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    private void setIcon(@DrawableRes int idRes) {
        ((AppCompatImageView) binding.icon).setImageDrawable(
                ContextCompat.getDrawable(getContext(), idRes));
    }

    private void setMessage(@NonNull String msg) {
        ((TextView) binding.message).setText(msg);
    }

    @Override
    public void update(boolean visibility, @NonNull String message, @Nullable Integer icon) {
        setVisibility(visibility ? VISIBLE : GONE);
        setMessage(message);

        // A null icon keeps the current drawable, while visibility and message are always updated.
        if (icon != null) {
            setIcon(icon);
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
