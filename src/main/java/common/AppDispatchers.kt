package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatcher a view model runs its blocking work on (kotlinx.coroutines [Dispatchers.IO]),
 * injected so that a test can hand in its own.
 */
open class AppDispatchers(@JvmField val io: CoroutineDispatcher = Dispatchers.IO) {
    fun io(): CoroutineDispatcher = io

    /** Work off the main thread (network calls, storage). */
    fun background(): CoroutineDispatcher = io
}
