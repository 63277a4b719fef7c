package valvovia

import kotlin.coroutines.coroutineContext

/**
 * Each call makes a new ResumableCollector bound to the calling coroutine's context, and that
 * collector wraps the given one.
 */
class SafeCollector<T>(
    val collector: FlowCollector<T>,
    val block: SuspendBlock
) : FlowCollector<T> {

    suspend fun collectSafely() {

        val resumableCollector = ResumableCollector(collector, coroutineContext)
        try {
            block.invoke(resumableCollector)
        } finally {
            // This runs even when the block throws, so the intercepted continuation is released on
            // every exit path.
            resumableCollector.releaseIntercepted()
        }
        // A wrapped collector of the same kind runs its own block afterwards.
        if (collector is SafeCollector<*>) collector.collectSafely()

    }

    override suspend fun emit(value: T) = collector.emit(value)

}
