/*
 * Wraps several collector behaviours in one FlowCollector2. emit branches on kind and, on every
 * call, casts first, second and third to that branch's state. Kinds 3 to 5 decide whether and how
 * a value reaches a downstream collector. Kinds 0 to 2 act on ad state and a boolean state holder.
 * Any other kind, including the 6 that the context constructor sets, goes through
 * CoroutineContexts.withContextUndispatched.
 */
package valvovia

import kotlin.coroutines.CoroutineContext

class FlowCollectorWrapper : FlowCollector2 {

    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(collector: FlowCollector2, context: CoroutineContext) {
        this.kind = 6
        this.first = context
        this.second = ThreadContexts.elementsOf(context)
        this.third = SuspendLambda2(collector, null, 27)
    }

    /**
     * Slot order matters here, because delay reads the provider from first, the holder from second
     * and the controller from third.
     */
    constructor(controller: AdController, adProvider: AdProvider, holder: ResultHolder2) {
        this.kind = 1
        this.third = controller
        this.first = adProvider
        this.second = holder
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Only a zero value does anything. The settings callback, if set, gets an AdProviderEvent, the
     * holder's Marker3 runs if present, and then getContent is called.
     */
    suspend fun delay(value: Long) {
        val adProvider = first as AdProvider
        if (value == 0L) {
            val settings: AdSettings = (third as AdController).adSettings
            val callback = settings.callback
            if (callback != null) {
                callback.b(AdProviderEvent(adProvider))
            }
            ((second as ResultHolder2).value as Marker3?)?.invoke(null)
            adProvider.getContent()
        }
    }

    suspend fun handleEvent(event: AdPlayerEvent) {
        when (event) {
            is AdStarted -> {
                (first as LoadJob).invoke(null)
                ((second as ResultHolder2).value as Marker3?)?.invoke(null)
                (third as AdController).restart()
            }
        }
    }

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            handleEvent(value as AdPlayerEvent)
        } else if (kind == 1) {
            delay((value as Number).toLong())
        } else if (kind == 2) {
            val booleanValue = value as Boolean
            val provider = second as DispatchingProvider
            val mutableState = first as mn9
            mutableState.value = if (booleanValue) ((third as BooleanState).value as Function2<Any?, Any?, Any?>).invoke(provider.source.current(), provider.state.value) as Boolean else false
        } else if (kind == 3) {
            val previous = second as ResultHolder2
            val distinct = first as ObjectRef
            val key = distinct.keySelector.invoke(value)
            val previousKey = previous.value
            // FlowSymbols.NULL in the holder means nothing has been emitted yet, so the first
            // value always passes. Keys a, a, b emit only the first and third values.
            if (previousKey === FlowSymbols.NULL || !(distinct.areEquivalent.invoke(previousKey, key) as Boolean)) {
                previous.value = key
                (third as FlowCollector2).emit(value)
            }
        } else if (kind == 4) {
            val collector = second as FlowCollector2
            val guard = first as StartOnceGuard

            if (guard.flag) {
                collector.emit(value)
            } else if (!((third as suspend (Any?) -> Any?).invoke(value) as Boolean)) {
                guard.flag = true
                collector.emit(value)
            }
        } else if (kind == 5) {
            val counter = first as ReadBuffer
            // Because count is pre-incremented, a counter starting at 0 sends even the first value
            // through emitAndAbort.
            val i = ++counter.count
            val collector = second as FlowCollector2
            if (i >= 1) {
                FlowOperators.emitAndAbort(collector, value, third)
            } else {
                collector.emit(value)
            }
        } else {
            CoroutineContexts.withContextUndispatched(first as CoroutineContext, value, second, third as SuspendLambda2)
        }
    }
}
