/*
 * A singleton gz7 whose a() returns a new IdleStateNode on every call and whose b() does nothing.
 */
package valvovia

internal object IdleStateFactory : gz7<IdleStateNode>() {
    override fun a(): IdleStateNode {
        return IdleStateNode()
    }

    override fun b(node: IdleStateNode) {
    }

    override fun hashCode(): Int {
        return 1019320052
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }
}
