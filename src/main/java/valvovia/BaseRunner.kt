/*
 * Runs a block inside a coroutine scope while flagging the runner busy, and offers a helper that
 * dispatches each event of a batch in index order.
 */
package valvovia

import kotlinx.coroutines.coroutineScope

abstract class BaseRunner(
  val config: ContentCache,
  val block: Function2<Any?, Any?, Any?>,
  var listener: DensityScope2?
) {
  var running = false

  val lock = RunnerLock(19)

  companion object {
    @JvmStatic
    fun invokeAll(batch: EventBatch) {
      val events = batch.events
      for (i in events.indices) {
        events[i].dispatch()
      }
    }
  }

  suspend fun runExclusive(function: Function2<Any?, Any?, Any?>) {

    running = true
    try {
      coroutineScope(ClientMetrics(this, function, null, 14))
    } finally {
      // The flag is cleared even on exception or cancellation.
      running = false
    }
  }
}
