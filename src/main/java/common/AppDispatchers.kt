package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app works on; tests may hand in others. */
open class AppDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO,
    val default: CoroutineDispatcher = Dispatchers.Default,
) {
    /** Work off the main thread that is not I/O. */
    val background: CoroutineDispatcher get() = default

    // The same dispatchers under the call form some view models use.
    fun io(): CoroutineDispatcher = io

    fun background(): CoroutineDispatcher = background
}
