package valvovia

/** Renamed `require` failures (IllegalArgumentException); each member always throws. */
object ArgumentErrors {
    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun raise(message: String?): Nothing = throw IllegalArgumentException(message)
}
