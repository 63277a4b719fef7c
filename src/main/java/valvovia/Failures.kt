package valvovia

/** Renamed throw helpers of compiled Kotlin and generated code; each member always throws. */
object Failures {
    /** A required value or view that is missing (view bindings, AutoValue builders). */
    @JvmStatic
    fun fail(message: String?): Nothing = throw NullPointerException(message)

    /** [prefix] followed by the offending value. */
    @JvmStatic
    fun fail(value: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + value)

    /** [prefix], the member, then a closing quote. */
    @JvmStatic
    fun failQuoted(member: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + member + "'")

    @JvmStatic
    fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun illegalArgumentJoined(vararg parts: Any?): Nothing = throw IllegalArgumentException(parts.joinToString(""))

    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun noSuchElement(message: String?): Nothing = throw NoSuchElementException(message)

    @JvmStatic
    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun throwNoWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()

    /** A @NotNull parameter that got null. */
    @JvmStatic
    fun throwArgumentError(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun throwNpe(message: String?): Nothing = throw NullPointerException(message)

    /** [prefix] followed by the value that no branch knows. */
    @JvmStatic
    fun unknownValue(value: Any?, prefix: String): Nothing = throw IllegalArgumentException(prefix + value)
}
