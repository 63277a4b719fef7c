/*
 * Shrinks a view while a back gesture progresses and builds the animator that restores it. The
 * caller feeds updateBackProgress with progress values; each call passes progress through the
 * inherited interpolator, turns it into a shrink fraction, scales the view about its bottom edge
 * and counter-scales any children vertically. createAnimator later animates the view and every
 * child back to scale 1 together.
 */
package valvovia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorio.tricoloronline.mobile.R;

public final class BackProgressBottomContainerAnimator extends BackProgressBaseAnimator {
    /**
     * Maximum shrink in pixels from dimension resources; each update divides it by the view's
     * current width or height to get a scale fraction.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressBottomContainerAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.view;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        // Children get only a SCALE_Y animation because updateBackProgress changes only their
        // vertical scale.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new PresetInterpolator(1));
        return animatorSet;
    }

    public final void updateBackProgress(float progress) {
        float interpolation = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // Before layout the size is zero, so returning here avoids dividing by it and leaves the
        // current scale untouched.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Example: a 24 px maximum on a 240 px wide view gives 0.1, so scaleX moves from 1 toward
        // 0.9 as the interpolated progress grows.
        float scaleXDistance = this.maxScaleXDistance / width;
        float scaleYDistance = this.maxScaleYDistance / height;
        float interpolatedX = LerpUtils.lerp(0.0f, scaleXDistance, interpolation);
        float interpolatedY = LerpUtils.lerp(0.0f, scaleYDistance, interpolation);
        float scaleX = 1.0f - interpolatedX;
        float scaleY = 1.0f - interpolatedY;
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        view.setScaleX(scaleX);
        // A pivot at the bottom edge keeps the container's bottom in place while its top moves
        // down.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Counter-scale children vertically so their content keeps the container's horizontal ratio
                childAt.setPivotY(-childAt.getTop());
                // With scaleX 0.95 and scaleY 0.9 the child gets 0.95 / 0.9, about 1.056, so its
                // net vertical scale is 0.95. A zero scaleY falls back to 1 to avoid dividing by
                // zero.
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
