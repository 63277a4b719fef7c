/*
 * A radio button that reads a button tint, a ripple color and a use-theme-colors flag from styled
 * attributes, and can tint itself with a color list built from the theme's activated, on-surface
 * and surface colors. That list is built once per instance and cached. The flag is stored in the
 * constructor but applied only when the view is attached, and only if no tint is set by then.
 */
package valvovia;

import com.google.android.material.color.MaterialColors;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.zenrorio.tricoloronline.mobile.R;

public final class MaterialRadioButton extends RadioButtonBase {
    /**
     * Row order matters: a ColorStateList takes the first matching row, and each row pairs with
     * the same index in the colors built by getMaterialThemeColorsTintList.
     */
    public static final int[][] STATE_COLORS;
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    static {
        STATE_COLORS = new int[][] { { android.R.attr.state_enabled, android.R.attr.state_checked }, { android.R.attr.state_enabled, -android.R.attr.state_checked }, { -android.R.attr.state_enabled, android.R.attr.state_checked }, { -android.R.attr.state_enabled, -android.R.attr.state_checked } };
    }

    public MaterialRadioButton(final Context context, final AttributeSet set) {
        // The context is wrapped with the default radio-button attribute and style before the
        // superclass sees it, and the same pair serves as defaults when the attributes are read.
        super(BaseError.wrapContext(context, set, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), set);
        final Context context2 = this.getContext();
        final TypedArray attributes = ThemeAttributes.obtainStyledAttributes(context2, set, StyleableAttrs.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton, new int[0]);
        // Index 0 sets the button tint and index 1 the ripple, each only when present; index 2 is
        // the theme-colors flag, false when absent. The array is recycled after the last read.
        if (attributes.hasValue(0)) {
            this.setButtonTintList(ComposeNodes.getColorStateList(context2, attributes, 0));
        }
        if (attributes.hasValue(1)) {
            this.setRippleColor(ComposeNodes.getColorStateList(context2, attributes, 1));
        }
        this.useMaterialThemeColors = attributes.getBoolean(2, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            final int[] array = new int[4];
            final int activatedColor = StateFactory2.resolveColor(this.getContext(), AdDurationMapper.resolveAttribute(this, R.attr.colorControlActivated));
            final int onSurfaceColor = StateFactory2.resolveColor(this.getContext(), AdDurationMapper.resolveAttribute(this, R.attr.colorOnSurface));
            final int surfaceColor = StateFactory2.resolveColor(this.getContext(), AdDurationMapper.resolveAttribute(this, R.attr.colorSurface));
            // Checked and enabled takes the activated color at full opacity over the surface;
            // unchecked takes on-surface at 54%, and both disabled states take it at 38%.
            array[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            array[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            array[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            array[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            this.materialTintList = new ColorStateList(MaterialRadioButton.STATE_COLORS, array);
        }
        return this.materialTintList;
    }

    private void setRippleColor(final ColorStateList colors) {
        if (colors != null) {
            Drawable background;
            // The background may be wrapped one level; only a RippleDrawable found directly or
            // inside that wrapper gets the colors, and a null list changes nothing.
            if (this.getBackground() instanceof DrawableWrapper) {
                background = ((DrawableWrapper)this.getBackground()).getDrawable();
            }
            else {
                background = this.getBackground();
            }
            if (background instanceof RippleDrawable) {
                ((RippleDrawable)background).setColor(colors);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set from attributes in the constructor is kept, since theme colors are
        // applied only when none is set.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(final boolean useMaterialThemeColors) {
        // The assignment stores the flag and the branch tests it; turning it off clears the tint
        // entirely instead of restoring an earlier one.
        if (this.useMaterialThemeColors = useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        }
        else {
            this.setButtonTintList((ColorStateList)null);
        }
    }
}
