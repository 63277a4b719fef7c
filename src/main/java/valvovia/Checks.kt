package valvovia

/** Renamed precondition checks (Guava/gRPC Preconditions, Kotlin `check`/`require`/`checkNotNull`). */
object Checks {
    /** [value], or NullPointerException naming [name] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, name: Any?): T = value ?: throw NullPointerException(name.toString())

    @JvmStatic
    fun <T> notNull(value: T?, name: Any?): T = value ?: throw NullPointerException(name.toString())

    /** Kotlin's `checkNotNull(value)`. */
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw IllegalStateException("Required value was null.")

    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException("Check failed.")
    }

    @JvmStatic
    fun checkState(message: String?, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun failNull(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun throwIllegalState(message: String?): Nothing = throw IllegalStateException(message)
}
