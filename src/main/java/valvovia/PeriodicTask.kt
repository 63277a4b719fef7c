package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine body for [PeriodicRefresher]: mode 0 waits once and refreshes,
 * any other mode collects the ticker flow.
 */
class PeriodicTask(
    val refresher: PeriodicRefresher,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // The delay is cancellable, so cancelling before START_DELAY elapses skips the
                // refresh.
                delay(PeriodicRefresher.START_DELAY)
                refresher.refresh()
            }
            else -> tickerFlow(PeriodicRefresher.TICK_PERIOD).collect(IndexedCollector(refresher, 9))
        }
    }
}
