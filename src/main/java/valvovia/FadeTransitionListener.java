/*
 * Keeps a view's transition alpha and layer type consistent across a fade animation and across a
 * transition pause and resume. On start, a view with overlapping rendering that has no layer is
 * moved onto a hardware layer, and the change is remembered. On end, that layer is removed again
 * and, unless the animation was reversed, alpha returns to 1. Cancel also restores full alpha.
 * Pause stores the current alpha in a view tag and resume clears the tag. The other transition
 * callbacks do nothing.
 */
package valvovia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrorio.tricoloronline.mobile.R;

public final class FadeTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final View view;
    /**
     * Set only when onAnimationStart changed the layer type, so the end handler resets only a
     * layer that this listener added.
     */
    public boolean hasLayerChanged = false;

    public FadeTransitionListener(View view) {
        this.view = view;
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionChanged(SceneTransition transition) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        ViewUtilsHolder.IMPL.setTransitionAlpha(this.view, 1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, false);
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionCancel(SceneTransition transition) {
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionEnd(SceneTransition transition) {
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionPause(SceneTransition transition) {
        View view = this.view;
        float f = 0.0f;
        // Visibility 0 is View.VISIBLE, so an invisible or gone view records alpha 0.
        if (view.getVisibility() == 0) {
            f = ViewUtilsHolder.IMPL.getTransitionAlpha(view);
        }
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(f));
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionResume(SceneTransition transition) {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override // valvovia.TransitionCallbacks
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        if (this.hasLayerChanged) {
            this.view.setLayerType(0, null);
        }
        // A reversed run leaves alpha where the animation left it.
        if (!isReverse) {
            ViewUtilsHolder.IMPL.setTransitionAlpha(this.view, 1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        View view = this.view;
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.hasLayerChanged = true;
            view.setLayerType(2, null);
        }
    }
}
