/*
 * Animator listener that switches the owner's target between animating and idle, with the mode
 * fixed at construction choosing which event it reacts to. Mode 0 sets animating true on start,
 * and mode 1 sets it false on end. Every other event and mode falls through to the adapter's empty
 * default.
 */
package valvovia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimatedPanel owner;

    public AnimationStateListener(AnimatedPanel owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch(this.mode) {
            case 1: {
                this.owner.target.setAnimating(false);
                return;
            }
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch(this.mode) {
            case 0: {
                this.owner.target.setAnimating(true);
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
