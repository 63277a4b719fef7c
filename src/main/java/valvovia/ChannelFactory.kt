package valvovia

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Renamed kotlinx.coroutines flow helpers. */
object ChannelFactory {

    /** `MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)`. */
    @JvmStatic
    fun create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
}
