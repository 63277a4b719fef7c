package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.garritra.providence.events_proto.EventServerGrpc
import tv.garritra.providence.events_proto.EventServerOuterClass

/**
 * Queue of Providence statistics events (Koin case 23, bound as a singleton). Trackers add events
 * with [track]; they are sent in batches through the gRPC `SendEvents` call of [stub], together
 * with the client description built by [clientProvider]. A reply drops the sent events from
 * [pendingEvents] and cancels the scheduled flush (EventsStreamObserver.onNext); a failed send
 * leaves them queued and schedules another flush (EventsStreamObserver.onError).
 */
class EventsRepository(
    @JvmField val clientProvider: EventClientFactory,
    @JvmField val stub: EventServerGrpc.EventServerStub,
) {
    /** Guards [pendingEvents] and [flushJob]. */
    @JvmField
    val lock = Any()

    @JvmField
    val pendingEvents = ArrayList<EventServerOuterClass.Event>()

    /** The running [EventsFlushJob], or null when no flush is scheduled. */
    @JvmField
    var flushJob: Job? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Queues [event]; a full batch is sent at once, otherwise a flush is scheduled. */
    fun track(event: EventServerOuterClass.Event) {
        val batch: List<EventServerOuterClass.Event>?
        synchronized(lock) {
            pendingEvents.add(event)
            batch = if (pendingEvents.size == BATCH_SIZE) ArrayList(pendingEvents) else null
            if (batch == null) scheduleSend()
        }
        if (batch != null) {
            send(
                EventServerOuterClass.EventsRequest.newBuilder()
                    .addAllEvents(batch)
                    .setClient(clientProvider.buildClient())
                    .build(),
                isScheduledTask = false,
            )
        }
    }

    /** Starts the periodic flush unless one is already running. Called under [lock]. */
    fun scheduleSend() {
        if (flushJob?.isActive == true) return
        flushJob = scope.launch { EventsFlushJob(this@EventsRepository).run() }
    }

    /** A failed send keeps the events queued; they go with the next flush. Called under [lock]. */
    fun handleSendFailure() {
        scheduleSend()
    }

    fun send(request: EventServerOuterClass.EventsRequest, isScheduledTask: Boolean) {
        stub.sendEvents(request, EventsStreamObserver(this, request))
    }

    companion object {
        @JvmField
        val logLevel = 0

        /** Time between two flushes of the queue, in ms. */
        @JvmField
        var flushDelay = 10_000L

        /** Number of queued events that are sent at once without waiting for the flush. */
        @JvmField
        var BATCH_SIZE = 20
    }
}
