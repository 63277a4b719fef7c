/*
 * Decides between clearing a media queue and refreshing its current entry, by comparing an item
 * count with a limit.
 */
package valvovia

import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope

internal class QueueCleaner(
        private val provider: MediaResource?,
        private val controller: MediaQueueController,
        private val limit: Long,
        private val mode: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val jobQueue = controller.adQueue

        // The count comes from the given provider if there is one, otherwise from the current
        // entry, which suspends until ready, and else it is 0.
        val count: Int = if (provider != null) {
            provider.itemCount()
        } else {
            jobQueue.current()?.fetchCount() ?: 0
        }

        // More items than allowed: drop everything that is queued.
        if (count.toLong() > limit)
        {
            (jobQueue.items as LinkedList<*>).clear()
            return
        }
        // This is reached only when count is at most limit: with limit 5, a count of 5 refreshes,
        // while a count of 6 clears the queue above.
        jobQueue.current()?.scheduleRefresh(limit, mode)
    }
}
