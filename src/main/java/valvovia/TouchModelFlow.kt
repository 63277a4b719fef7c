package valvovia

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The overlay's rewind and forward requests (double taps on its sides, the rewind buttons), as a
 * flow the player's view model and the rewind components collect.
 */
class TouchModelFlow : Flow<TouchModel> {
    private val events = MutableSharedFlow<TouchModel>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun send(model: TouchModel) {
        events.tryEmit(model)
    }

    override suspend fun collect(collector: FlowCollector<TouchModel>) = events.collect(collector)
}
