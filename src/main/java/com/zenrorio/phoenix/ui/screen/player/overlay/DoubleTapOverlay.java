/*
 * Shows a video player's seek indicators over its content. The constructor inflates the overlay
 * layout into itself and looks up the forward and rewind areas, their touch areas and the tint
 * layer. It pairs each side's icon and label into a RewindIndicator and prepares a 600 ms linear
 * fade-out animator. hideIndicator undoes one side's display: it fades the tint away, stops and
 * detaches that side's animated icon, and hides the indicator's views.
 */
package com.zenrorio.phoenix.ui.screen.player.overlay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import valvovia.DoubleTapListener;
import valvovia.RewindIndicator;
import valvovia.TouchAreaController;

public final class DoubleTapOverlay extends ConstraintLayout {
    public static final int NO_STATE = 0;
    public final ValueAnimator fadeOutAnimator;

    public final ViewGroup fwdArea;
    public final View fwdTouchArea;
    public final RewindIndicator rwdIndicator;
    public final ViewGroup rwdArea;
    public final View rwdTouchArea;
    public final RewindIndicator fwdIndicator;
    public final ViewGroup tintOverlay;
    public DoubleTapListener tapCallback;
    public TouchAreaController doubleTapCallback;
    /** The side whose indicator shows now (null: none). */
    public valvovia.SeekDirection currentZone;
    /** The end listener of the running fade. */
    public Animator.AnimatorListener animatorListener;

    public DoubleTapOverlay(Context context, AttributeSet attrs, int i) {
        // Bit 2 of i drops the given attributes: the two-argument constructor passes 4 (4 & 2 = 0,
        // so attrs are kept), and the one-argument one passes 6 (6 & 2 = 2, so attrs become null).
        // The default style is always 0.
        super(context, (i & 2) != 0 ? null : attrs, 0);
        // The inflated children are attached to this view, so the findViewById calls below only
        // find them after this line.
        LayoutInflater.from(this.getContext()).inflate(R.layout.overlay_rewind, this, true);
        Animator animatorLoader = AnimatorInflater.loadAnimator(context, R.animator.playback_controls_fade_out);
        // The cast needs the animator resource to be a ValueAnimator or a subclass of it, or
        // construction throws ClassCastException.
        ValueAnimator valueAnimator = (ValueAnimator) animatorLoader;
        valueAnimator.setDuration(600L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        this.fadeOutAnimator = valueAnimator;
        this.fwdArea = this.findViewById(R.id.fwd_area);
        this.rwdArea = this.findViewById(R.id.rwd_area);
        this.fwdTouchArea = this.findViewById(R.id.fwd_touch_area);
        this.rwdTouchArea = this.findViewById(R.id.rwd_touch_area);
        TextView labelView = (TextView) this.findViewById(R.id.fwd_label);
        ImageView imageView = (ImageView) this.findViewById(R.id.fwd_icon);
        this.fwdIndicator = new RewindIndicator(imageView, labelView);
        labelView = (TextView) this.findViewById(R.id.rwd_label);
        imageView = (ImageView) this.findViewById(R.id.rwd_icon);
        this.rwdIndicator = new RewindIndicator(imageView, labelView);

        this.tintOverlay = this.findViewById(R.id.tint);
    }

    public final View getRwdTouchArea() {
        return this.rwdTouchArea;
    }

    public final View getFwdTouchArea() {
        return this.fwdTouchArea;
    }

    public final void hideIndicator(RewindIndicator indicator) {

        if (tintOverlay != null) {
            // The tint fades over 300 ms and only becomes GONE when the fade ends, so it keeps its
            // layout space until then.
            tintOverlay.animate().alpha(0.0f).setDuration(300L).withEndAction(() -> tintOverlay.setVisibility(View.GONE));
        }
        // With a null indicator only the tint is faded.
        if (indicator != null) {
            Drawable drawable = ((ImageView) indicator.icon).getDrawable();
            AnimatedVectorDrawableCompat drawableIcon;
            // Only animated vector drawables are stopped; any other drawable type is left as it is.
            if (drawable instanceof AnimatedVectorDrawableCompat) {
                drawableIcon = (AnimatedVectorDrawableCompat) drawable;
            } else {
                drawableIcon = null;
            }
            AnimatedVectorDrawableCompat animatedIcon = drawableIcon;
            if (animatedIcon != null) {
                // The indicator's callback is unregistered before stop, so it no longer hears from
                // this drawable; the callback object must be an
                // Animatable2Compat.AnimationCallback or the cast throws.
                animatedIcon.unregisterAnimationCallback((Animatable2Compat.AnimationCallback) indicator.callback);
                animatedIcon.stop();
            }

            // Every view the indicator lists is hidden with GONE, not just the label, so they all
            // give up their layout space.
            for (View label : (List<View>) indicator.views) {
                label.setVisibility(View.GONE);
            }
        }
    }

    public DoubleTapOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public DoubleTapOverlay(Context context) {
        this(context, null, 6);
    }
}
