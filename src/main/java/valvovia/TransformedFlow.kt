/*
 * Collects the upstream flow through a ForwardingCollector that wraps the downstream collector.
 * The collector's second argument is chosen by kind.
 */
package valvovia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformedFlow(
    private val upstream: UpstreamFlow,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 passes 12. Every other value, including negative ones, passes 15.
        when (kind) {
            0 -> upstream.collect(ForwardingCollector(collector, 12))
            else -> upstream.collect(ForwardingCollector(collector, 15))
        }
    }
}
