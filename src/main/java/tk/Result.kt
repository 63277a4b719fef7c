package tk

/** What a programme card's action gave: the [action] to take, or the [error] that stopped it. */
data class Result<T>(val action: T? = null, val error: Throwable? = null)
