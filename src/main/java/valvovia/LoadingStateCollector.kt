/*
 * Drives an animated value from each emitted loading state. The first state runs a controller task
 * in the background under the controller's mutex. The second launches an animation toward
 * targetValue, passing the callback. The third snaps the value to 0 and relaunches that animation
 * if restartEnabled is true at that moment.
 */
package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoadingStateCollector(
    private val controller: AnimatedValueController,
    private val restartEnabled: AnimatableValue<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val targetValue: Float,
    private val callback: () -> Unit,
) : FlowCollector<LoadingState> {

    override suspend fun emit(value: LoadingState) {
        // Branches on ordinal, so reordering the LoadingState constants changes which action each
        // state triggers.
        when (value.ordinal) {
            0 -> {
                MutexSupport.runInBackground(controller.mutex, ControllerTask(controller, null, 0))
                return
            }
            1 -> {
                coroutineScope.launch(block = AnimateTask(controller, targetValue, callback, null, 1))
                return
            }
            2 -> controller.internalSnapTo(0f)
            else -> throw NoWhenBranchMatchedException()
        }
        // After snapping back, restart the animation when enabled.
        if (restartEnabled.value) {
            coroutineScope.launch(block = AnimateTask(controller, targetValue, callback, null, 1))
        }
    }
}
