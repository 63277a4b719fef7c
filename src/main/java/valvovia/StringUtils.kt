package valvovia

/**
 * Renamed outlined string and hash builders of compiled Kotlin data classes (toString and
 * hashCode bodies) and small string cuts. Parts are appended in the order given unless the
 * member says otherwise.
 */
object StringUtils {

    /** The parts one after another, e.g. ("Size(", w, ", ", h, ")"). */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun joinAll(vararg parts: Any?): String = parts.joinToString("")

    /** [prefix] followed by [value], e.g. "Unknown visibility 4". */
    @JvmStatic
    fun formatPrefixed(value: Int, prefix: String): String = prefix + value

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    /** A builder holding the parts in order. */
    @JvmStatic
    fun builderOf(vararg parts: Any?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }

    /** A builder holding [prefix], [value], [suffix]. */
    @JvmStatic
    fun builderOf(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** A builder holding label1, first, label2, second, label3. */
    @JvmStatic
    fun buildHeader(first: Any?, second: Any?, label1: String, label2: String, label3: String): StringBuilder =
        StringBuilder(label1).append(first).append(label2).append(second).append(label3)

    @JvmStatic
    fun startToString(first: Any?, second: Any?, label1: String, label2: String, label3: String): StringBuilder =
        buildHeader(first, second, label1, label2, label3)

    /** Appends the parts to [builder] and gives its text. */
    @JvmStatic
    fun appendTail(builder: StringBuilder, vararg parts: Any?): String {
        parts.forEach { builder.append(it) }
        return builder.toString()
    }

    /** Appends [value] and [suffix] to [builder] and gives its text. */
    @JvmStatic
    fun finish(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** [value] without its first [start] and last [end] characters ("Lfoo;" with 1, 1 gives "foo"). */
    @JvmStatic
    fun stripEnds(start: Int, end: Int, value: String): String = value.substring(start, value.length - end)

    /** [value] from [start] without its last [dropEnd] characters. */
    @JvmStatic
    fun trimRange(dropEnd: Int, start: Int, value: String): String = value.substring(start, value.length - dropEnd)

    // ---- data-class hashCode steps: (acc + hash(value)) * multiplier

    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun combineHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun mixHash(value: Float, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun mixHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier
}
