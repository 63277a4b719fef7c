/*
 * A pair of strings, equal when both parts are equal; its text joins them with no separator, so
 * "ab" and "cd" give "abcd".
 */
package valvovia

class StringPair(val first: String, val second: String) : UiHelpers2(16) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    override fun text(): String = first + second
}
