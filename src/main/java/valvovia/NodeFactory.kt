/*
 * Builds a DispatchNode bound to source that delegates to an ActionNode, whose callback is a
 * DispatchNodeAction over that same node with kind 5. update only rebinds source. Equality and the
 * hash both use the source instance alone.
 */
package valvovia

/**
 * Element that creates a [DispatchNode] bound to [source].
 */
internal class NodeFactory(
    val source: LambdaDispatcher2
) : ModifierNodeElement<ModifierNode>() {

    override fun create(): ModifierNode {
        val node = DispatchNode()
        node.source = source
        val action = DispatchNodeAction(node, 5)
        val actionNode = ActionNode()
        actionNode.callback = action
        node.delegate(actionNode)
        return node
    }

    override fun update(node: ModifierNode) {
        (node as DispatchNode).source = source
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeFactory) return false
        if (source !== other.source) return false
        return true
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
