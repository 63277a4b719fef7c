package valvovia

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Emits [start], [start] + 1, ... on every tick of a fixed-period ticker. Once the next value
 * would pass [start] + [count] the ticker is cancelled, unless [count] is -1.
 */
@OptIn(ObsoleteCoroutinesApi::class)
internal fun tickerFlowBlock(
    start: Long,
    count: Long,
    delayMillis: Long,
    initialDelayMillis: Long,
    context: CoroutineContext,
): suspend FlowCollector<Long>.() -> Unit = {
    val last = start + count
    var next = start
    require(delayMillis >= 0L) { "Expected non-negative delay, but has $delayMillis ms" }
    require(initialDelayMillis >= 0L) { "Expected non-negative initial delay, but has $initialDelayMillis ms" }
    val ticker = ticker(delayMillis, initialDelayMillis, context, TickerMode.FIXED_PERIOD)
    try {
        // Received elements only signal a tick and are discarded. The emitted value comes from the
        // local counter.
        for (tick in ticker) {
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
        ticker.cancel(e as? CancellationException ?: CancellationException(null, e))
        throw e
    }
    ticker.cancel(null)
}

/** The flow of [tickerFlowBlock]'s values. */
class TickerFlow(block: suspend FlowCollector<Long>.() -> Unit) : Flow<Long> by flow(block)

object TickerFlows {
    /**
     * Ticks every [period] after [initialDelay]; bits of [mask] (2 start, 4 count, 8 initialDelay) take the
     * defaults (0, no end, at once).
     */
    @JvmStatic
    @JvmName("ticker")
    fun ticker(period: Duration, start: Long, count: Long, initialDelay: Duration, mask: Int): TickerFlow = TickerFlow(
        tickerFlowBlock(
            if (mask and 2 != 0) 0L else start, if (mask and 4 != 0) -1L else count, period.inWholeMilliseconds,
            (if (mask and 8 != 0) Duration.ZERO else initialDelay).inWholeMilliseconds, EmptyCoroutineContext,
        )
    )
}
