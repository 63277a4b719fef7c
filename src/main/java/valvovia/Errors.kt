package valvovia

/** Renamed throw helpers (view bindings' missing view, Kotlin's `error`); each member always throws. */
object Errors {
    /** A missing required view or value. */
    @JvmStatic
    fun fail(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun raise(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)
}
