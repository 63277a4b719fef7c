package valvovia

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * Renamed throw helpers of generated navigation args (an argument type that is neither Parcelable,
 * Serializable nor an enum is unsupported) and of Kotlin reflection; each member always throws.
 */
object ArgsErrors {
    @JvmStatic
    fun fail(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun failWithMessage(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun illegalArgument(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun reportError(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun reportIllegalArgument(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun reportInvalidArgument(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun reportUnsupportedType(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun unsupportedType(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun throwUnsupported(message: String?): Nothing = throw UnsupportedOperationException(message)

    @JvmStatic
    fun throwIllegalState(message: String?): Nothing = throw IllegalStateException(message)

    /** A reflective call with the wrong number of arguments. */
    @JvmStatic
    fun throwArgumentCountMismatch(expected: Int, actual: Int): Nothing =
        throw IllegalArgumentException("Callable expects $expected arguments, but $actual were provided.")

    /** [prefix] followed by the member reflection cannot call. */
    @JvmStatic
    fun unsupportedMember(member: Any?, prefix: String): Nothing = throw KotlinReflectionInternalError(prefix + member)
}
