/*
 * A key made of two strings, equal only when both strings match, with a hash built the usual
 * 31-multiplier way.
 */
package valvovia

class StringPairKey(
    val first: String,
    val second: String,
) : BaseKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPairKey) return false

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
        // There is no separator, so ("ab", "c") and ("a", "bc") print the same text but are not
        // equal.
        return "$first$second"
    }
}
