/*
 * A modifier element that carries a value and a weight into a WeightedValueNode. create builds a
 * new node holding both, and update copies both onto an existing node. Equality and hashCode cover
 * the same two fields, so elements built from an equal weight and value compare equal.
 */
package valvovia

internal class WeightedValueElement(
    val value: Any?,
    val weight: Float,
) : ModifierNodeElement<WeightedValueNode>() {

    override fun create(): WeightedValueNode {
        val node = WeightedValueNode()
        with(node) {
            weight = this@WeightedValueElement.weight
            value = this@WeightedValueElement.value
        }
        return node
    }

    override fun update(node: WeightedValueNode) {
        with(node) {
            weight = this@WeightedValueElement.weight
            value = this@WeightedValueElement.value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is WeightedValueElement) return false

        return other.weight == weight && other.value == value
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
