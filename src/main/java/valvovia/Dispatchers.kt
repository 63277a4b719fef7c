package valvovia

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

// Renamed holders of the kotlinx.coroutines dispatchers (MainDispatcherLoader, DefaultScheduler,
// DefaultIoScheduler); each member is the [Dispatchers] one.

object MainDispatcherHolder {
    @JvmField
    val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
}

object MainDispatchers {
    @JvmField
    val main: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val dispatcher: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val MAIN: MainCoroutineDispatcher = Dispatchers.Main
}

object UiDispatchers {
    @JvmField
    val main: MainCoroutineDispatcher = Dispatchers.Main
}

object DispatcherHolder {
    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}

/** Dispatchers.IO itself: used as a dispatcher, or reached as [instance], [IO] or [c]. */
object IoDispatcher2 : CoroutineDispatcher() {
    @JvmField
    val instance: IoDispatcher2 = this

    @JvmField
    val IO: IoDispatcher2 = this

    @JvmField
    val c: IoDispatcher2 = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.IO.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

    override fun toString(): String = "Dispatchers.IO"
}
