/*
 * Wraps a string as an IndexedFactoryBase value that getValue returns. Equality and hashing follow
 * the string, so instances with equal strings compare equal and hash alike.
 */
package valvovia

/** String-valued [IndexedFactoryBase]. */
class StringValue2(private val value: String) : IndexedFactoryBase() {

    override fun getValue(): Any {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue2) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
