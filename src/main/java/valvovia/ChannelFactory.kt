package valvovia

import android.view.View
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Renamed kotlinx.coroutines flow helpers. */
object ChannelFactory {

    /** `MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)`. */
    @JvmStatic
    fun create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)

    /** A click listener that lets through one click at a time (ViewExtensions.setOnDebouncedClick). */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = ViewExtensions.setOnDebouncedClick(view) { action(it) }
}
