package valvovia

/** Renamed argument checks (Preconditions / Assertions.checkArgument, `require`). */
object ArgumentChecks {
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

    /** [value], or NullPointerException naming [name] when it is null. */
    @JvmStatic
    fun <T> requireNonNull(value: T?, name: String): T = value ?: throw NullPointerException(name)
}
