/*
 * Animator listener that, when an animation ends, puts the SlideController's view back at zero
 * horizontal translation and then reports a slide offset of 0 with the stored position and
 * reversed flag.
 */
package valvovia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final SlideController controller;
    public final boolean reversed;
    public final int position;

    public AnimationEndListener(SlideController slideController, boolean z, int i) {
        this.controller = slideController;
        this.reversed = z;
        this.position = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        SlideController slideController = this.controller;
        // Translation is reset first, so onSlide runs with the view already at its rest offset.
        slideController.view.setTranslationX(0.0f);
        boolean z = this.reversed;
        slideController.onSlide(0.0f, this.position, z);
    }
}
