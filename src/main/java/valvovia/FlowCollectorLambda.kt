package valvovia

import kotlinx.coroutines.CoroutineScope

class FlowCollectorLambda(
    private val event: IncrementEvent,
    private val collector: FlowCollector<DatedEvent>,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; only mode decides which event reaches the collector.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        // Mode 0 wraps the event before emitting it; the other modes emit it unchanged
        if(mode==0) collector.emit(DecrementEvent(event))
        else collector.emit(event)
    }
}
