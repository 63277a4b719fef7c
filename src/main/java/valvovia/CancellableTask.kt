/*
 * Ties a DelayedReset to whether this channel is observed. Becoming active cancels any pending
 * reset and starts the run if none is going, and becoming inactive schedules the reset.
 */
package valvovia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancellableTask(value: Int) : Channel2(value) {
    var job: DelayedReset? = null

    suspend fun execute() {
    }

    override fun onActive() {
        super.onActive()
        val task = job
        if (task != null) {
            task.cancellationJob?.cancel(null)
            task.cancellationJob = null
            if (task.runningJob == null) {
                task.runningJob = task.scope.launch { task.run() }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        val task = job
        if (task != null) {
            // Fails when a reset is already pending, so each inactive call must follow an active
            // one that cleared it.
            check(task.cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
            task.cancellationJob = task.scope.launch(Dispatchers.Main.immediate) { task.resetAfterTimeout() }
        }
    }
}
