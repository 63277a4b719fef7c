package valvovia

/**
 * Retry predicate. [mode] 0 delegates to the suspending predicate in [target]; any other mode
 * allows up to three attempts, each after a delay, while the [PushTokenManager] in [target] permits it.
 */
class RetryDelayCoroutine(private val target: Any, private val mode: Int) : RetryPredicate {

    override suspend fun shouldRetry(collector: FlowEmitter, cause: Throwable, attempt: Long): Boolean {
        when (mode) {
            0 -> {
                // An attempt count of type Long never exceeds Long.MAX_VALUE, so mode 0 has no
                // attempt limit.
                if (attempt >= Long.MAX_VALUE) {
                    return false
                }
                val predicate = target as suspend (Throwable) -> Boolean
                return predicate(cause)
            }
            else -> {
                // Attempts 0, 1 and 2 may retry; from 3 on it returns false without waiting.
                if (attempt >= 3L) {
                    return false
                }
                // The delay comes first, so every allowed attempt waits even when the check then
                // refuses.
                ApplicationProvider.delayMillis(PushTokenManager.retryDelay)
                return (target as PushTokenManager).drmManager.isAvailable()
            }
        }
    }
}
