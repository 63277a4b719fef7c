/*
 * Holds two strings, equal only when both match, hashed as 31 times the first hash plus the
 * second. toString joins them with a colon, so ("a", "b") prints a:b.
 */
package valvovia

/**
 * Pair of two strings.
 */
class StringPair2(
    val first: String,
    val second: String,
) : ChannelFactory() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair2) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    override fun toString(): String {
        return "$first:$second"
    }
}
