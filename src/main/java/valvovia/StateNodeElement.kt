/*
 * Compose modifier element that builds a Resolver3 node from a scroll source and an optional
 * holder. On recomposition it rebinds the existing node to the current source and holder. Equality
 * and hashing cover both fields, so update runs only when one of them changed.
 */
package valvovia

internal class StateNodeElement(
    val source: ScrollBehavior,
    val holder: StateHolder?,
) : ModifierNodeElement<Resolver3>() {

    override fun equals(other: Any?): Boolean {
        return if (other !is StateNodeElement) {
            false
        } else if (other.source != source) {
            false
        } else other.holder == holder
    }

    public override fun hashCode(): Int {
        val result = 31 * source.hashCode()
        val holderValue = holder
        return result + (holderValue?.hashCode() ?: 0)
    }

    override fun create(): Resolver3 = Resolver3(source, holder)

    override fun update(node: Resolver3): Unit {
        node.source = source
        var current: StateHolder = node.holder
        // Release the holder the node was bound to before
        if (current.node === node) {
            current.node = null
            current.value = null
            current.callback = DetachedCallback.INSTANCE
        }
        val resolver: StateHolder? = holder
        // Without a supplied holder the node gets a fresh one of its own; a different supplied
        // holder replaces the old one.
        if (resolver == null) {
            current = StateHolder()
            node.holder = current
        } else if (resolver !== current) {
            node.holder = resolver
            current = resolver
        }
        // Only an attached node is linked back into its holder, which clears pending state and
        // seeds the holder's value from the node.
        if (node.isAttached) {
            current.node = node
            current.pending = null
            node.pendingState = null
            current.callback = DeferredAction(node, 7)
            current.value = node.currentValue()
        }
    }
}
