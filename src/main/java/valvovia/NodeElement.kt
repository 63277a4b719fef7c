/*
 * Describes an animated node through a listener, a boolean state and an animation config. create
 * builds a fresh AnimatedNode from these three, and update copies them onto an existing one
 * instead of rebuilding it. Equality compares the same three fields.
 */
package valvovia

internal class NodeElement<S>(
    val listener: ChangeListener?,
    val state: BooleanState,
    val config: AnimationConfig,
) : NodeElementBase() {

    override fun create(): ElementNode {
        return AnimatedNode(listener, state, config)
    }

    /**
     * The node must be an AnimatedNode, or the cast throws.
     */
    override fun update(node: ElementNode) {
        val animatedNode = node as AnimatedNode
        animatedNode.listener = listener
        animatedNode.state = state
        animatedNode.config = config
    }

    override fun equals(other: Any?): Boolean {
        if (other is NodeElement<*>) {
            if (other.listener == listener && other.state == state && other.config == config) {
                return true
            }
        }
        return false
    }

    /**
     * Computes (config * 31 + listener, or 0 when null) * 31 + state, using the same fields as
     * equals.
     */
    override fun hashCode(): Int {
        val result = config.hashCode() * 31
        val withListener = (result + (listener?.hashCode() ?: 0)) * 31
        return state.hashCode() + withListener
    }
}
