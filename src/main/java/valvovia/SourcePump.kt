package valvovia

import kotlin.coroutines.CoroutineContext
import okio.BufferedSource

/**
 * Copies [source] into the writer's channel while the source is open, [coroutineContext] is active and the
 * last read did not report the end of data, flushing the channel after every write.
 * The source is closed afterwards in every case.
 */
public suspend fun ChannelWriterScope.SourcePump(
    source: BufferedSource,
    coroutineContext: CoroutineContext,
    consumer: ItemConsumer
) {
    // Pump bytes from source to the writer's channel
    var error: Throwable? = null
    try {
        val readBuffer = ReadBuffer(0)

        // A negative bytesRead marks the end of data, so the loop stops right after that read.
        while (source.isOpen && coroutineContext.isActive && readBuffer.bytesRead >= 0) {
            channel.write { buffer ->
                readBuffer.bytesRead = try {
                    source.read(buffer)
                } catch (cause: Throwable) {
                    // Read failures leave the write block as the consumer's mapped error.
                    throw consumer.mapReadError(cause, coroutineContext)
                }
            }
            (channel as BufferedWriteChannel).flush()
        }
    } catch (e: Throwable) {
        // The error is held rather than thrown so that the source still gets closed.
        error = e
    }

    // Close source; a close failure is added as suppressed to an earlier error or thrown itself
    try {
        source.close()
    } catch (e: Throwable) {
        if (error == null) {
            error = e
        } else {
            error.addSuppressed(e)
        }
    }

    error?.let { throw it }
}
