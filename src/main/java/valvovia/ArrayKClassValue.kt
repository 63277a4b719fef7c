/*
 * Represents a class reference nested inside one or more array levels, as a class name plus a
 * positive dimension count. Its text form is built once during construction, and equality compares
 * only the name and the count.
 */
package valvovia

class ArrayKClassValue(val className: String, val dimensions: Int) : BaseValue() {
    val representation: String

    init {
        // A count of zero or less is reported and then aborted with an exception, so
        // representation is only ever built for a positive count.
        if (dimensions <= 0) {
            ErrorReporter.fail("ArrayKClassValue must have at least one dimension. For regular X::class argument, use KClassValue.")
            throw NullPointerException()
        }
        representation = buildRepresentation()
    }

    /**
     * Wraps the name once per dimension; for example, "Foo" with 2 gives
     * ArrayKClassValue(kotlin/Array<kotlin/Array<Foo>>).
     */
    private fun buildRepresentation(): String {
        val res = StringBuilder("ArrayKClassValue(")
        for (i in 0..<dimensions) res.append("kotlin/Array<")
        res.append(className)
        for (i in 0..<dimensions) res.append(">")
        res.append(")")
        return res.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ArrayKClassValue) {
            if (className != other.className) return false
            if (dimensions != other.dimensions) return false
        } else {
            return false
        }
        return true
    }

    /**
     * Uses the same two properties as equals, so equal values always hash alike.
     */
    override fun hashCode(): Int {
        return className.hashCode() * 31 + dimensions.hashCode()
    }

    override fun toString(): String {
        return representation
    }
}
