package valvovia

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Emits [start], [start] + 1, ... on every tick of a fixed-period ticker. Once the next value
 * would pass [start] + [count] the ticker is cancelled, unless [count] is -1.
 */
internal fun tickerFlowBlock(
    start: Long,
    count: Long,
    delayMillis: Long,
    initialDelayMillis: Long,
    context: CoroutineContext,
): suspend ValueCollector<Long>.() -> Unit = {
    val last = start + count
    var next = start
    require(delayMillis >= 0L) { "Expected non-negative delay, but has $delayMillis ms" }
    require(initialDelayMillis >= 0L) { "Expected non-negative initial delay, but has $initialDelayMillis ms" }
    val tickerContext = DispatcherRegistry.baseDispatcher.plus(context)
    val producerBlock = TickerProducer(TickMode.FIXED_PERIOD, delayMillis, initialDelayMillis, null)
    val channel = ChannelFactory.create(0, 4, OverflowStrategy.SUSPEND)
    val mergedContext = ContextMerging.foldContexts(EmptyCoroutineContext, tickerContext, true)
    val fallbackDispatcher = DispatcherRegistry.fallbackDispatcher
    // Falls back to the default dispatcher when the context brings no interceptor of its own
    val producerContext = if (mergedContext !== fallbackDispatcher && mergedContext[ContinuationInterceptor] == null) {
        // The fallback dispatcher is added only when the merged context is not already that
        // dispatcher and carries no interceptor. A caller-supplied dispatcher is never overridden.
        mergedContext.plus(fallbackDispatcher)
    } else {
        mergedContext
    }
    val producer = ProducerJob(producerContext, channel, true, true)
    val ticker: ReceivingChannel = producer
    producer.startWith(StartMode.DEFAULT, producer, producerBlock)
    try {
        // Received elements only signal a tick and are discarded. The emitted value comes from the
        // local counter.
        val iterator = ChannelElementIterator(producer.channel)
        while (iterator.hasNextElement()) {
            iterator.nextElement()
            val value = next
            // The check runs before emitting, so values start through start + count inclusive are
            // emitted. For example, start 5 and count 3 emit 5, 6, 7, 8, and the fifth tick
            // cancels. With count -1 the ticker never stops itself.
            if (value > last && count != -1L) {
                ticker.cancel(null)
            } else {
                next = value + 1L
                emit(value)
            }
        }
    } catch (e: Throwable) {
        // If the collector throws or is cancelled, the ticker is cancelled with that cause before
        // rethrowing, so the producer does not keep ticking.
        ChannelCancellation.cancelConsumed(ticker, e)
        throw e
    }
    ticker.cancel(null)
}
