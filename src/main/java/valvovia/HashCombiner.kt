package valvovia

/**
 * Renamed outlined steps of compiled data classes' hashCode and toString and of string templates.
 * Hash steps give (acc + hash(value)) * multiplier.
 */
object HashCombiner {

    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineLong(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    /** A nullable list hashes to 0. */
    @JvmStatic
    fun hashCombineString(acc: Int, multiplier: Int, value: String): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineList(acc: Int, multiplier: Int, value: List<*>?): Int = (acc + (value?.hashCode() ?: 0)) * multiplier

    /** The five parts one after another. */
    @JvmStatic
    fun combine(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String =
        first + second + third + fourth + fifth

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun appendInt(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun appendLong(value: Long, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** A builder holding [first] then [second]. */
    @JvmStatic
    fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    /** Appends [value] and [suffix] to [builder] and gives its text. */
    @JvmStatic
    fun appendTail(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishToString(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    /** Appends the list (as `toString` shows it) and [suffix] to [builder] and gives its text. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, values: Any?, suffix: String): String =
        builder.append(values).append(suffix).toString()
}
