package td

/** Why a channel's stream may not play: not in the subscription, or blocked. */
sealed class StreamError {
    object Forbidden : StreamError()
    object Blocked : StreamError()
}
