/*
 * Declares a continuation that exposes its coroutine context and is resumed with an untyped
 * result.
 */
package valvovia

import kotlin.coroutines.CoroutineContext

interface Continuation<T> {
    fun getContext(): CoroutineContext

    fun resumeWith(result: Any?)
}
