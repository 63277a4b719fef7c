/*
 * Node element that reuses source.node instead of creating one, compares only by identity and
 * hashes by that node.
 */
package valvovia

class DivStateAdapter(@JvmField val source: StateSource) : NodeElement() {

    override fun create(): ElementNode {
        return source.node
    }

    override fun update(node: ElementNode) {
        node as CapturedStateNode
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return source.node.hashCode()
    }
}
