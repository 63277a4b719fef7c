/*
 * Modifier element that carries a layout key and min/max line limits into a LayoutModifierNode.
 * create builds a fresh node with both cached bounds set to -1. update copies the values only when
 * one of them differs, then recomputes the cached layout for the node's layout direction, marks
 * the node for update and invalidates it. equals and hashCode use the same three fields that
 * update compares.
 */
package valvovia

private class ModifierNodeElement2(
    private val layoutKey: LayoutKey,
    private val minLines: Int,
    private val maxLines: Int
) : ModifierNodeElement<LayoutModifierNode>() {

    override fun create() =
        LayoutModifierNode().apply {
            layoutKey = this@ModifierNodeElement2.layoutKey
            minLines = this@ModifierNodeElement2.minLines
            maxLines = this@ModifierNodeElement2.maxLines
            cachedStart = -1
            cachedEnd = -1
        }

    override fun update(node: LayoutModifierNode) {
        // Unchanged inputs skip the layout recomputation and invalidation below.
        if (node.layoutKey != layoutKey ||
            minLines != node.minLines ||
            maxLines != node.maxLines) {
            node.layoutKey = layoutKey
            node.minLines = minLines
            node.maxLines = maxLines
            node.cachedLayout = resolveLayout(layoutKey, layoutNodeOf(node).layoutDirection)
            node.needsUpdate = true
            invalidateNode(node)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierNodeElement2) return false

        if (layoutKey != other.layoutKey) return false
        if (minLines != other.minLines) return false
        if (maxLines != other.maxLines) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layoutKey.hashCode()
        result = 31 * result + minLines
        result = 31 * result + maxLines
        return result
    }
}
