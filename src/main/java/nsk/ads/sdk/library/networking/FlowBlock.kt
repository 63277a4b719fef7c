package nsk.ads.sdk.library.networking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * R8's flow blocks of AdsPresenter, by kind (written from its calls): 27 and 28 pass [source]'s
 * values on to the collector they get; 29 collects [source] into [callback].
 */
class FlowBlock private constructor(
    private val source: Flow<*>,
    private val callback: ((Any?) -> Unit)?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    constructor(source: Flow<*>, continuation: Any?, owner: Any?, kind: Int) : this(source, null, kind)

    constructor(owner: Any?, callback: (Any?) -> Unit, source: Flow<*>, continuation: Any?, kind: Int) : this(source, callback, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(target: Any?) {
        val callback = callback
        if (callback != null) {
            source.collect { callback(it) }
        } else {
            (target as FlowCollector<Any?>).emitAll(source)
        }
    }
}
