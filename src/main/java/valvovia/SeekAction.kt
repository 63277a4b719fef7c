package valvovia

import kotlin.Unit
import kotlin.math.roundToLong

/**
 * Frame callback with two modes: a one-shot guard that trips once a waiting item matches the
 * threshold for its orientation, or a per-frame play time update of a transition.
 */
class SeekAction private constructor(
    val kind: Int,
    val target: Any,
    val threshold: Float,
) : Function1<Any?, Any?> {
    constructor(threshold: Float, guard: StartOnceGuard) : this(0, guard, threshold)

    constructor(transition: FrameTransition, threshold: Float) : this(1, transition, threshold)

    override fun invoke(
        value: Any?,
    ): Any? = when (kind) {
        // Mode 0: a waiting item with no orientation never matches. Horizontal needs a threshold
        // of at most 30; any other orientation needs above 30 and at most 90. Once tripped, the
        // guard stays tripped, and every later call returns false.
        0 -> ((value as StatusItem).status() == "waiting"
            && (value.orientation()?.let { if (it === OrientationType.Horizontal) threshold <= THRESHOLD_HORIZONTAL else threshold > THRESHOLD_HORIZONTAL && threshold <= THRESHOLD_VERTICAL } ?: false))
            .let { hit -> (target as StartOnceGuard).triggered = target.triggered || hit; !target.triggered }
        else -> {
            val transition = target as FrameTransition
            val frameTime = value as Long
            val startTime = transition.startTime
            if (!transition.isPaused()) {
                // The first frame marks the start and flags the transition as running.
                if (startTime.getLong() == Long.MIN_VALUE) {
                    startTime.setLong(frameTime)
                    (transition.owner.state as ObservableState).setValue(true)
                }
                var playTime = frameTime - startTime.getLong()
                if (threshold != 0f) {
                    // Threshold scales play time: 100 elapsed with threshold 2 gives 50. Zero
                    // leaves it unscaled.
                    playTime = (playTime.toDouble() / threshold).roundToLong()
                }
                transition.setPlayTime(playTime)
                transition.onFrame(playTime, threshold == 0f)
            }
            Unit
        }
    }

    private companion object {
        const val THRESHOLD_HORIZONTAL = 30f
        const val THRESHOLD_VERTICAL = 90f
    }
}
