package valvovia

/** Kotlin stdlib calls under the names their callers use. */
object AttributeOperator {
    /** The exception Kotlin's `checkNotNull`/`error` throws, for the caller to throw. */
    @JvmStatic
    fun newIllegalState(message: String): IllegalStateException = IllegalStateException(message)

    /** A builder holding [first], [value] and [last], for the caller to go on appending. */
    @JvmStatic
    fun builderOf(first: String, value: String?, last: String): StringBuilder =
        StringBuilder().append(first).append(value).append(last)

    /** Appends [value] and [end] to a data class's `toString` [builder] and gives the text. */
    @JvmStatic
    fun finishToString(builder: StringBuilder, value: Boolean, end: String): String =
        builder.append(value).append(end).toString()

    /** Whether two enum codes (ordinal + 1, as R8 unboxes an enum) name the same constant. */
    @JvmStatic
    fun sameValue(code: Int, other: Int): Boolean = code == other

    /** Same as [sameValue]. */
    @JvmStatic
    fun isEqual(code: Int, other: Int): Boolean = code == other

    /** The hash code of an enum code (ordinal + 1, as R8 unboxes an enum). */
    @JvmStatic
    fun hashOf(code: Int): Int = code.hashCode()
}
