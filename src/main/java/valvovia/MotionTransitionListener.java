/*
 * Reacts to MotionLayout transitions for two kinds of owner. Kind 0 treats the owner as an
 * AnimatedViewHolder and publishes its ExpandState: ExpandingOrCollapsing during a start-to-end
 * change, FullyExpanded on completing at the end state, and FullyCollapsed otherwise. Any other
 * kind treats the owner as a ClickableMotionHolder and toggles its view's clickability at
 * R.id.start and R.id.end. The owner is cast on every callback, so it must be of the type its kind
 * expects.
 */
package valvovia;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.zenrorio.tricoloronline.mobile.R;

public final class MotionTransitionListener implements MotionTransitionCallback {
    public final int kind;
    public final PlaybackControlView2 owner;

    public MotionTransitionListener(PlaybackControlView2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int i, int i2) {
        switch (this.kind) {
            case 0:
                AnimatedViewHolder holder = (AnimatedViewHolder) this.owner;
                // Moving from the start state to the end state means the panel is animating.
                if (i == holder.startStateId && i2 == holder.endStateId) {
                    holder.expandState.update(null, ExpandState.ExpandingOrCollapsing);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionCompleted(int i, MotionLayout motionLayout) {
        switch (this.kind) {
            case 0:
                AnimatedViewHolder completedHolder = (AnimatedViewHolder) this.owner;
                // Any completed state other than endStateId, including unrelated states, counts as
                // collapsed.
                ExpandState newState = i == completedHolder.endStateId ? ExpandState.FullyExpanded : ExpandState.FullyCollapsed;
                completedHolder.expandState.update(null, newState);
                return;
            default:
                ClickableMotionHolder clickableHolder = (ClickableMotionHolder) this.owner;
                View view = clickableHolder.view;
                // The view becomes non-clickable at R.id.start and clickable at R.id.end.
                // Completing at any other state leaves it unchanged.
                if (i == R.id.start) {
                    int defaultId = ClickableMotionHolder.DEFAULT_ID;
                    view.setClickable(false);
                    return;
                } else if (i == R.id.end) {
                    int defaultId = ClickableMotionHolder.DEFAULT_ID;
                    view.setClickable(true);
                    return;
                } else {
                    return;
                }
        }
    }

    public final void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {
    }
}
