package valvovia

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Runs a [SessionBlock] under the host's mutex at default priority, then commits the
 * host's channel. The channel is always closed afterwards, with the cancellation
 * cause if the run was cancelled.
 */
suspend fun retryingSuspendBlock(
    host: SessionHost,
    source: EventSource,
    transformer: EventTransformer,
    timeoutMillis: Long,
    scope: CoroutineScope
) {
    val channel = host.channel

    val job = scope.coroutineContext.job
    var cause: CancellationException? = null
    try {
        // running is set before the mutex block. The finally branch always resets it, closes the
        // channel and clears requested, even when mutate or commit fails.
        host.running = true
        host.mutex.mutate(InputSource.Default, SessionBlock(source, host, transformer, timeoutMillis, job, null))
        channel.commit()
    } catch (e: CancellationException) {
        cause = e
        throw e
    } finally {
        host.running = false
        channel.close(cause)
        host.requested = false
    }
}

/**
 * Launches the timed block, waits on the gate and, if an interaction is pending,
 * emits its released or cancelled form depending on the gate's result.
 */
suspend fun gatedSuspendBlock(
    gate: GatedDensity,
    holder: InteractionHolder,
    timeoutMillis: Long,
    sink: InteractionSink,
    scope: CoroutineScope
) {
    // The timed block is launched concurrently before waiting, so it runs while the gate is still
    // closed.
    scope.launch(block = TimedInteractionBlock(holder, timeoutMillis, sink, null, 7))
    val released = gate.awaitOpen()
    val pending = holder.pending
    if (pending != null) {
        val interaction: Interaction = if (released) ReleasedInteraction(pending) else CancelledInteraction(pending)
        sink.emit(interaction)
    }
    // pending is cleared on every path, so one interaction is never emitted twice.
    holder.pending = null
}
