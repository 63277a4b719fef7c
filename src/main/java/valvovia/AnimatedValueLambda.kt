/*
 * Drives animations from coroutines. animateFlowVariant0 observes snapshots of target, maps them
 * through source and collects them into the controller. animateSpringVariant moves a
 * TransitionController to a target at a given fraction, then waits for it to update.
 */
package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.animateFlowVariant0(
    source: AnimatableValue,
    target: TargetValueHolder,
    controller: AnimatedValueController<*, *>,
    threshold: Float,
    onFrame: () -> Unit,
) {
    val snapshots = observeSnapshots(SnapshotReader(target, 1))
    val stage = FlowStage(snapshots, 0)
    val flow = transformFlow(stage, ValueMapper(source, 16))
    flow.collect(LoadingStateCollector(controller, target, this, threshold, onFrame))
}

internal suspend fun CoroutineScope.animateSpringVariant(
    target: Any?,
    current: Any?,
    state: TransitionController,
    animator: SpringAnimator,
    fraction: Float,
) {
    // With an unchanged target the pending animation is cleared, and the call returns early if the
    // current state already holds that target.
    if (target != current) {
        state.prepareForNewTarget()
    } else {
        state.pendingAnimation = null
        if (state.currentState.value == target) {
            return
        }
    }
    val sameValue = target == current
    if (!sameValue) {
        animator.setTarget(target)
        animator.setPlayTime(0L)
        state.targetState.value = target
        animator.setFraction(fraction)
    }
    state.seekFraction(fraction)
    // A timeout action is launched only while animations are pending; otherwise the frame time is
    // reset to Long.MIN_VALUE.
    if (state.pendingAnimations.isNotEmpty()) {
        launch(block = TimeoutAction(state, null, 15))
    } else {
        state.lastFrameTime = Long.MIN_VALUE
    }
    state.awaitUpdate()
    state.updateDuration()
}
