/*
 * Collects a flow until a value satisfies predicate, then stores that value in stop and aborts
 * collection with an AbortFlowException owned by this collector. Values that fail the predicate
 * are dropped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package valvovia

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class TakeWhileCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val stop: ObjectRef<T>,
    // Both variants collect the same way
    val mode: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            stop.value = value
            throw AbortFlowException(this@TakeWhileCollector)
        }
    }
}
