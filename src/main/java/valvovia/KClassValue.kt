/*
 * Wraps a class name as a value whose equality, hash and text depend on that name alone, so two
 * instances naming the same class compare equal.
 */
package valvovia

class KClassValue(
    val className: String
) : BaseValue() {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KClassValue) return false
        return className == other.className
    }

    override fun hashCode(): Int {
        return className.hashCode()
    }

    override fun toString(): String {
        return "KClassValue($className)"
    }
}
