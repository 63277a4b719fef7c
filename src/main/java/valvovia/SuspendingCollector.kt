package valvovia

// Collects the upstream flow through a collector wrapper chosen by classId
class SuspendingCollector(val upstream: UpstreamFlow, val classId: Int) : Flow<Any?> {
    /**
     * Only classId 0 uses DispatchCollector; every other value takes the transforming path.
     */
    override suspend fun collect(collector: FlowCollector<Any?>): Unit = when (classId) {
                    0 -> upstream.collect(DispatchCollector(collector, 15))
                    else -> upstream.collect(TransformingCollector(collector, 19))
                }
}
