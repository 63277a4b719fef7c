/*
 * Runs block on argument as a coroutine-scope lambda; mode 0 returns the block's Result, any other
 * mode also discards argument's channel up to Long.MAX_VALUE and returns Unit, catching both
 * failures.
 */
package valvovia

import kotlinx.coroutines.CoroutineScope

public class TimedSuspendAction(
    private val block: suspend (ChannelOwner) -> Unit,
    private val argument: ChannelOwner,
    private val mode: Int,
) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        when (mode) {
            0 -> runCatching { block(argument) }
            else -> {
                runCatching { block(argument) }
                runCatching { ChannelUtils.discard(argument.channel(), Long.MAX_VALUE) }
                Unit
            }
        }
}
