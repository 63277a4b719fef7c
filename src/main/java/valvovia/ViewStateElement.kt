/*
 * Carries a ViewState into NodeImpl: a() creates a node holding it and b(node) writes it onto an
 * existing node.
 */
package valvovia

internal class ViewStateElement(
    val state: ViewState
) : gz7<NodeImpl>() {

    override fun a() = NodeImpl().also {
        it.state = state
    }

    override fun b(node: NodeImpl) {
        node.state = state
    }

    /**
     * Two elements are equal exactly when their states are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? ViewStateElement ?: return false
        return state == that.state
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }
}
