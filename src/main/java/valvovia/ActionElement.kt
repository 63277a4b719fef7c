/*
 * Creates and updates ActionNode from an enabled flag and a block, and builds an AutofillSnapshot
 * by setting its flag and then running the block on it. Equality compares the block by reference,
 * so a new lambda instance counts as different.
 */
package valvovia

class ActionElement(val block: Function1<AutofillSnapshot, Unit>, val enabled: Boolean) : ModifierNodeElement<ActionNode>(), SnapshotProvider {

    override fun create(): ActionNode = ActionNode(this.enabled, false, this.block)

    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is ActionElement ->
                return false

            else -> enabled == other.enabled &&
                block === other.block
        }
    }

    override fun hashCode(): Int = enabled.hashCode() * 31 + block.hashCode()

    override fun update(node: ActionNode) {
        node.enabled = enabled
        node.block = block
    }
    override fun createSnapshot(): AutofillSnapshot = AutofillSnapshot().apply {
        enabled = this@ActionElement.enabled
        block(this)
    }
}
