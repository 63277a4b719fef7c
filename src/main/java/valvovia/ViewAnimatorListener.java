/*
 * One animator update listener reused for six target kinds: kind chooses the target's type and how
 * the animated value is applied, and target is cast to that type on each frame. Kinds 0, 2 and the
 * default expect Float values, while kinds 1 and 4 expect Integer; a mismatch throws
 * ClassCastException. Kind 3 ignores the value and only invalidates.
 */
package valvovia;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ViewAnimatorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int iIntValue = this.kind;
        Object obj = this.target;
        switch (iIntValue) {
            case 0:
                // Kind 0 updates the bottom sheet's shape interpolation only when the value
                // differs, and marks both paths dirty before invalidating; with no shape drawable,
                // the frame is ignored.
                float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) obj;
                ShapedDrawable drawable = bottomSheetBehavior.materialShapeDrawable;
                if (drawable != null) {
                    ShapedDrawableState state = drawable.drawableState;
                    if (state.interpolation != fFloatValue) {
                        state.interpolation = fFloatValue;
                        drawable.pathDirty = true;
                        drawable.strokePathDirty = true;
                        drawable.invalidateSelf();
                        return;
                    }
                }
                break;
            case 1:
                ((ScrimLayout) obj).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 2:
                // Scales a 0..1 fraction to 0..255 alpha with truncation, so 0.5 gives 127, and
                // applies it to both thumb and track before redrawing the host view.
                int iFloatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                ScrollbarDecoration decoration = (ScrollbarDecoration) obj;
                decoration.thumbDrawable.setAlpha(iFloatValue);
                decoration.trackDrawable.setAlpha(iFloatValue);
                decoration.hostView.invalidate();
                return;
            case 3:
                ((InvalidatingDrawable) obj).invalidateSelf();
                return;
            case 4:
                ((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            default:
                ((TextInputLayout) obj).collapsingTextHelper.setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
