/*
 * Animation listener that, when the animation ends, posts a DeferredViewAction for the container,
 * view and callback onto the container's message queue; start and repeat only check the logging
 * level.
 */
package valvovia;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class TransitionAnimationListener implements Animation.AnimationListener {
    public final EffectOperation transition;
    public final ViewGroup container;
    public final View view;
    public final AnimationEffect callback;

    public TransitionAnimationListener(EffectOperation transition, ViewGroup container, View view, AnimationEffect callback) {
        this.transition = transition;
        this.container = container;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewGroup viewGroup = this.container;
        // Posting defers the action until after the current animation callback has returned,
        // rather than running it inside that callback.
        viewGroup.post(new DeferredViewAction(viewGroup, this.view, this.callback, 10));
        if (ActionBar2.isLoggingEnabled(2)) {
            Objects.toString(this.transition);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (ActionBar2.isLoggingEnabled(2)) {
            Objects.toString(this.transition);
        }
    }
}
