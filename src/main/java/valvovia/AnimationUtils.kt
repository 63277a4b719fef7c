/*
 * Holds shared animation specs plus a composable that runs a callback once a visibility transition
 * has settled with nothing pending.
 */
package valvovia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

object AnimationUtils {
    val defaultSpecPair: SpecPair = SpecPair(VisibilitySpecs.start, VisibilitySpecs.end)
    /**
     * Enter and exit springs share the same stiffness; the offset and size springs also pass a
     * visibility threshold.
     */
    val enterSpring: FloatRangeSpec = springSpec(stiffness = 400f)
    val exitSpring: FloatRangeSpec = springSpec(stiffness = 400f)
    val offsetSpring: FloatRangeSpec = springSpec(stiffness = 400f, visibilityThreshold = PackedOffset(4294967297L))
    val sizeSpring: FloatRangeSpec = springSpec(stiffness = 400f, visibilityThreshold = PackedSize(4294967297L))

    fun fadeInTransition(
        animationSpec: AnimSpec,
    ): TransitionSpec = TransitionSpec(
        TransitionParts(
            FadeSpec(alpha = 0f, animationSpec = animationSpec),
        ),
    )

    fun fadeOutTransition(animationSpec: AnimSpec): TransitionSpec2 = TransitionSpec2(
        TransitionParts(
            FadeSpec(alpha = 0f, animationSpec = animationSpec),
        ),
    )

    @Composable
    fun AnimatedVisibilityHelper(
        visibilityState: VisibilityState,
        function: () -> Unit,
    ) {
        val pending by visibilityState.pendingState
        val current by visibilityState.currentState

        // A non-null pending state means a target is still set.
        val targetState = pending != null

        if (visibilityState.transitionState.getCurrentState() == current && !targetState) {
            function()
        }

        // These remembered arrays keep values across recompositions without making writes trigger
        // recomposition.
        val previousState = remember { BooleanArray(1) { targetState } }
        val lastState = remember { arrayOfNulls<Any>(1) }

        // lastState starts as null, so the first composition with a non-null current state counts
        // as a change; the callback then runs only if neither this composition nor the previous
        // one had a pending state.
        if (lastState[0] != current) {
            if (!targetState && !previousState[0]) {
                function()
            }
            lastState[0] = current
        }
        previousState[0] = targetState
    }
}
