/*
 * Collects sets but ignores their contents: each emission triggers a fresh DataStoreQueries.query
 * on the store, and the result is forwarded downstream.
 */
package valvovia

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlow(val downstream: FlowCollector<Any?>, val dataStore: DataStore, val flag: Boolean, val transform: (Any?) -> Any?) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) {
        val result = DataStoreQueries.query(dataStore, true, flag, transform)
        downstream.emit(result)
    }
}
