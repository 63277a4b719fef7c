/*
 * Suspend helpers for gestures: a delay on a holder's timer, a timeout that fails a pending
 * continuation, and an animation to a target value.
 */
package valvovia

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlin.coroutines.resumeWithException

class GestureAction {
    suspend fun runDelay(holder: DelayHolder, delay: Long) {
        holder.timer.delay(delay)
    }

    suspend fun runTimeout(timeout: TimeoutState, delay: Long) {
        // The total wait equals delay, for example 100 becomes 92 then 8; below 8 the first delay
        // returns at once.
        kotlinx.coroutines.delay(delay - DELAY_RELEASE_MILLIS)
        kotlinx.coroutines.delay(DELAY_RELEASE_MILLIS)
        // If no continuation is set, nothing is resumed.
        timeout.continuation?.resumeWithException(
            PointerEventTimeoutCancellationException(delay)
        )
    }

    suspend fun runAnimate(viewModel: GestureViewModel, value: Long) {
        viewModel.animatable.animateTo(AnimationTarget(value), nuPulseProgressAnimationSpec)
    }

    companion object {
        private val DELAY_RELEASE_MILLIS: Long = 8
    }
}
