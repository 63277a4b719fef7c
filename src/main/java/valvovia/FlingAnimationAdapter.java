/*
 * Runs a fling by converting the start velocity to pixels, asking the decay for its value and
 * converting that result back to the caller's float units.
 */
package valvovia;

import androidx.compose.foundation.gestures.FlingCancellationException;

public final class FlingAnimationAdapter implements FlingHandler {
    public final PlaybackController scrollState;
    public final FlingDecay decay;

    public FlingAnimationAdapter(PlaybackController state, FlingDecay decay) {
        this.scrollState = state;
        this.decay = decay;
    }

    @Override
    public final float performFling(float initialVelocity) {
        boolean canScroll = true;
        // A zero velocity skips the canScroll check and always goes ahead; a non-zero one needs
        // canScroll to return true.
        if (Math.abs(initialVelocity) != 0.0f) {
            canScroll = ((Boolean) this.scrollState.canScroll.invoke()).booleanValue();
        }
        if (canScroll) {
            long velocity = this.scrollState.toLong(this.scrollState.toPixels(initialVelocity));
            PlaybackController scrollState = this.scrollState;
            return scrollState.toFloat(scrollState.toOffset(this.decay.valueAt(2, velocity)));
        }
        // This is reached only when scrolling is not allowed, and it ends the fling with a
        // cancellation.
        throw new FlingCancellationException("The fling animation was cancelled");
    }
}
