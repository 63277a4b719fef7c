/*
 * Feeds one upstream flow, identified by index, into a shared delegate, with caseIndex choosing
 * the mode: tag the value with its index and yield, record a loaded flag and cancel loading once
 * it turns true, or pass on only results whose request targets this index.
 */
package valvovia

import kotlin.collections.IndexedValue

// caseIndex selects how an emitted value is handled
class FlowEmitter(
    val index: Int,
    val caseIndex: Int,
    val delegate: Any,
) : FlowCollector2 {
    override suspend fun emit(value: Any?) = when (caseIndex) {
        0 -> {
            (delegate as FlowCollectorWrapper).collect(IndexedValue(index, value))
            yieldNow()
            Unit
        }

        1 -> {
            value as Boolean
            val arg = value
            val parent = delegate as LoadJobHolder
            parent.loadedState.setValue(arg)
            if (arg) {
                parent.onLoaded.invoke(index)
                parent.loadJob?.cancel(null)
            }
        }

        else -> {
            val resultState = value as ResultState<*>
            if (resultState.request.target.index == index) {
                (delegate as FlowCollector2).emit(value)
            }
        }
    }
}
