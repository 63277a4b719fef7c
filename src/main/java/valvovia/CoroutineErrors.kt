package valvovia

/** Renamed failures of compiled suspend state machines. */
object CoroutineErrors {
    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)

    /** The error to throw for a state machine label or result that no branch expects. */
    @JvmStatic
    fun unexpectedResult(outcome: Any?): Throwable = IllegalStateException("Unexpected result: $outcome")
}
