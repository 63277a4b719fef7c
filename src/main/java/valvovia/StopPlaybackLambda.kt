/*
 * Implemented as a suspend function type so it can be run as a task; the scope argument is never
 * read. Each branch resolves its timeout from the session through TypeFactory with
 * ValueKeys.token, waits, and then calls the optional onTimeout callback before any session state
 * changes.
 */
package valvovia

/**
 * Waits for the configured timeout and then runs the session's timeout callback.
 * Variants 0 and 1 additionally report (when enabled) and finish the first or the second
 * pending timeout; any other variant only runs the callback.
 */
internal class StopPlaybackLambda(
    private val session: PlaybackSession2,
    private val variant: Int,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (variant) {
            0 -> {
                // The timeout is read when the task starts, not when it is created.
                val delayMillis = (TypeFactory.resolve(session, ValueKeys.token) as TimeoutSource).timeoutMillis()
                Delays.delay(delayMillis)
                session.onTimeout?.invoke()
                if (session.analyticsEnabled) {
                    (TypeFactory.resolve(session, ValueKeys.analytics) as AnalyticsReporter).report(0)
                }
                // Marks the first timeout as fired, then cancels and drops its job and clears its
                // pending state.
                session.firstTimedOut = true
                session.firstTimeoutJob?.cancel(null)
                session.firstTimeoutJob = null
                session.firstPendingState = null
            }

            1 -> {
                val delayMillis = (TypeFactory.resolve(session, ValueKeys.token) as TimeoutSource).timeoutMillis()
                Delays.delay(delayMillis)
                session.onTimeout?.invoke()
                if (session.analyticsEnabled) {
                    (TypeFactory.resolve(session, ValueKeys.analytics) as AnalyticsReporter).report(0)
                }
                // Same cleanup as variant 0, but for the second timeout's fields.
                session.secondTimedOut = true
                session.secondTimeoutJob?.cancel(null)
                session.secondTimeoutJob = null
                session.secondPendingState = null
            }

            else -> {
                val delayMillis = (TypeFactory.resolve(session, ValueKeys.token) as TimeoutSource).timeoutMillis()
                Delays.delay(delayMillis)
                session.onTimeout?.invoke()
            }
        }
    }
}
