/*
 * CompoundButton used as an icon toggle: background and button drawable are cleared, and the
 * foreground shows the checked or unchecked icon given to setIcons. The toggleable attribute,
 * index 0 and true by default, lets toggle do nothing while setChecked still works.
 */
package com.zenrorio.phoenix.views.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrorio.tricoloronline.mobile.R;

import android.widget.CompoundButton;
import androidx.appcompat.content.res.AppCompatResources;

public final class ToggleImageButton extends CompoundButton {
    public boolean toggleable;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;


    public ToggleImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.attr.checkboxStyle);
        toggleable = true;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ToggleImageButton, 0, 0);
        toggleable = typedArray.getBoolean(0, true);
        typedArray.recycle();

        setBackground(null);
        setButtonDrawable(null);
        updateForeground();
    }

    public final void setIcons(@Nullable @DrawableRes Integer checkedIconRes,
                                @Nullable @DrawableRes Integer uncheckedIconRes) {
        checkedIcon = !(checkedIconRes != null) ? null : AppCompatResources.getDrawable(getContext(), checkedIconRes);
        uncheckedIcon = !(uncheckedIconRes != null) ? null : AppCompatResources.getDrawable(getContext(), uncheckedIconRes);
        updateForeground();
    }

    public final void updateForeground() {
        Drawable newIcon = isChecked() ? checkedIcon : uncheckedIcon;
        // A missing icon leaves the current foreground in place; this also turns the setChecked
        // call made by the CompoundButton constructor, before any icon exists, into a no-op.
        if (newIcon != null) {
            setForeground(newIcon);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateForeground();
    }

    @Override
    public final void toggle() {
        // CompoundButton calls toggle on click, so a non-toggleable button ignores taps but can
        // still be set from code.
        if (toggleable) {
            setChecked(!isChecked());
        }
    }
}
