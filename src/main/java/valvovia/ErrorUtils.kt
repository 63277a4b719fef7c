package valvovia

/** Renamed throw helpers (view bindings' missing view, Kotlin's `error`, fragments' null arguments); each member always throws. */
object ErrorUtils {
    @JvmStatic
    fun throwNullPointer(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun fail(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun throwIllegalState(message: String?): Nothing = throw IllegalStateException(message)

    /** [prefix], the object, then [suffix]: "Fragment X has null arguments". */
    @JvmStatic
    fun throwIllegalState(value: Any?, prefix: String, suffix: String): Nothing =
        throw IllegalStateException(prefix + value + suffix)

    @JvmStatic
    fun failWith(value: Any?, prefix: String, suffix: String): Nothing =
        throw IllegalStateException(prefix + value + suffix)

    /** Kotlin's `error(prefix + value)`. */
    @JvmStatic
    fun invalidValue(value: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + value)

    /** A checked exception that cannot happen (e.g. a standard charset missing). */
    @JvmStatic
    fun handle(e: Throwable): Nothing = throw AssertionError(e)
}
