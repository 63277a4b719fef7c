/*
 * Modifier element that carries a BorderShape into a PaddingLayoutModifier node; equality and
 * hashing go by the shape alone.
 */
package valvovia

internal class BorderNodeElement(
    private val shape: BorderShape
) : NodeElement<PaddingLayoutModifier>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? BorderNodeElement ?: return false
        return otherModifier.shape == shape
    }

    override fun hashCode(): Int {
        return shape.hashCode()
    }

    override fun create(): PaddingLayoutModifier {
        return PaddingLayoutModifier(shape)
    }

    override fun update(node: PaddingLayoutModifier) {
        // A changed shape is written into the existing node and then onDetach is called on it; an
        // equal shape leaves the node untouched.
        if (node.wrapped != shape) {
            node.wrapped = shape
            node.onDetach()
        }
    }
}
