package valvovia

/** Renamed `check` / `error` failures (IllegalStateException); each member always throws. */
object StateErrors {
    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalStateException(message)

    /** [prefix] + [value] + [suffix], e.g. "Fragment X has null arguments". */
    @JvmStatic
    fun fail(value: Any?, prefix: String, suffix: String): Nothing = throw IllegalStateException(prefix + value + suffix)

    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun raise(message: String?): Nothing = throw IllegalStateException(message)
}
