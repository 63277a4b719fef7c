/*
 * Sends the repository's pending events to the server on a fixed interval, waiting flushDelay
 * before the first pass and between passes, until the coroutine is cancelled.
 */
package valvovia

import tv.garritra.providence.events_proto.EventServerOuterClass

internal class EventsFlushJob(private val repository: EventsRepository) {

    suspend fun run() {
        var list: List<EventServerOuterClass.Event>

        kotlinx.coroutines.delay(EventsRepository.flushDelay)

        while (true) {

            synchronized(repository.lock) {
                // Copying under the lock lets the request be built from a stable list while other
                // threads keep adding events.
                list = java.util.ArrayList(repository.pendingEvents)
            }

            // An empty snapshot sends no request.
            if (list.isNotEmpty()) {
                EventServerOuterClass.EventsRequest.newBuilder()
                    .addAllEvents(list)
                    .setClient(repository.clientProvider.buildClient())
                    .build()
                    .let { repository.send(it, isScheduledTask = true) }
            }

            kotlinx.coroutines.delay(EventsRepository.flushDelay)
        }
    }
}
