package valvovia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuspendFlowAdapter(
    private val flow: FlowSource,
    private val mode: Int
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Both modes collect the same upstream, only the collector wrapper differs
        when (mode) {
            // Mode 0 selects the dispatching wrapper; any other value, not only 1, selects the
            // transforming one.
            0 -> flow.upstream.collect(DispatchCollector(collector, 1))
            else -> flow.upstream.collect(TransformingCollector(collector, 3))
        }
    }
}
