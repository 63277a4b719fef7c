package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Holds the two coroutine bodies started for a DelayedOwner; taskIndex selects which one runs.
internal class DelayedTask(
  private val taskIndex: Int,
  private val owner: DelayedOwner,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    when (taskIndex) {
      0 -> owner.events.collect(OwnerEventCollector(owner, 13))

      else -> {
        // After autoCloseDelay, the pending job is cancelled and running is cleared. The check
        // skips the update when running is already false.
        delay(DelayedOwner.autoCloseDelay)
        owner.pendingJob?.cancel()
        if (owner.running) {
          owner.updateRunning(false)
        }
      }
    }
  }
}
