/*
 * Describes a primitive serial type by name and kind, with zero elements, so every element lookup
 * throws an IllegalStateException that names the descriptor. Equality and hashing both use the
 * name and kind together, so two instances with the same pair compare equal.
 */
package valvovia

public class PrimitiveDescriptor(override val serialName: String, private val kindValue: PrimitiveKind) : SerialDescriptor {
    override val kind: StateFactory2
        get() = kindValue

    override val elementsCount: Int
        get() = 0

    private fun throwNoElements(): Nothing {
        throw IllegalStateException("Primitive descriptor $serialName does not have elements")
    }

    override fun getElementIndex(name: String): Int = throwNoElements()
    override fun getElementName(index: Int): String = throwNoElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = throwNoElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = throwNoElements()
    override fun isElementOptional(index: Int): Boolean = throwNoElements()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveDescriptor) return false
        return serialName == other.serialName && kind == other.kind
    }

    /**
     * Uses both fields that equals compares, so equal descriptors always get the same hash.
     */
    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
