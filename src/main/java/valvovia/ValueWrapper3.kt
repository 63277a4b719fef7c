/*
 * Wraps a value whose equality, hash and text all go through getValue(), so a subclass that
 * overrides it changes all three.
 */
package valvovia

public abstract class ValueWrapper3(@JvmField public val value: Any?) {


    public open fun getValue(): Any? {
        return value
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of two different subclasses count as equal when their values are equal.
        if (other !is ValueWrapper3) return false
        if (getValue() != other.getValue()) return false

        return true
    }


    final override fun hashCode(): Int {
        return getValue()?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "${getValue()}"
    }

    public abstract fun resolve(context: TypeContext): TypeBase?

}
