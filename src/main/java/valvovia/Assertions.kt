package valvovia

/**
 * Renamed assertions: media3's `Assertions` (checkNotNull, checkArgument, checkState, checkIndex) and the
 * failures of generated navigation args; each failure throws.
 */
object Assertions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = androidx.media3.common.util.Assertions.checkNotNull(value)

    @JvmStatic
    fun checkArgument(expression: Boolean) = androidx.media3.common.util.Assertions.checkArgument(expression)

    @JvmStatic
    fun checkState(expression: Boolean) = androidx.media3.common.util.Assertions.checkState(expression)

    @JvmStatic
    fun checkIndex(index: Int, start: Int, limit: Int): Int = androidx.media3.common.util.Assertions.checkIndex(index, start, limit)

    /** A required navigation argument missing or null. */
    @JvmStatic
    fun reportError(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun logError(message: String?): Nothing = throw IllegalArgumentException(message)

    /** A `when` branch that cannot be reached. */
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

    /** Kotlin's `error(message)`. */
    @JvmStatic
    fun report(message: String?): Nothing = throw IllegalStateException(message)
}
