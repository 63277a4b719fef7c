/*
 * Adapts a suspend lambda: each call ignores its argument, builds a new ContextRunBody from the
 * stored handle, flags and callback, and runs it with withContext in the stored context, returning
 * the body's result.
 */
package valvovia

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs a [ContextRunBody] in [context] and returns its result.
 */
class ContextRunSuspendLambda(
    private val context: CoroutineContext,
    private val target: TaskHandle,
    private val cancellingJob: Boolean,
    private val notifyCause: Boolean,
    private val onCancelling: Function1<Any?, Any?>
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val body = ContextRunBody(target, cancellingJob, notifyCause, onCancelling, null)
        return withContext(context, body)
    }
}
