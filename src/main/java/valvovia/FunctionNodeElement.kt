/*
 * Modifier element that passes its callback to a CallbackTarget node on create and on update.
 * Equality is by callback identity, so a new lambda instance counts as a change.
 */
package valvovia

private class FunctionNodeElement(val block: (Any?) -> Unit) :
    ModifierNodeElement<CallbackTarget>() {
    override fun create(): CallbackTarget = CallbackTarget().also { it.block = block }

    override fun update(node: CallbackTarget) {
        node.block = block
    }

    override fun equals(other: Any?): Boolean {
        return (other as? FunctionNodeElement)?.block === block
    }

    override fun hashCode(): Int = block.hashCode()
}
