/*
 * Compose modifier element that passes its FloatWrapper to a SourceWrapper node, setting it on a
 * new node in create and on a reused one in update. Keys with equal wrappers compare equal, which
 * lets Compose skip the update.
 */
package valvovia

import androidx.compose.ui.node.ModifierNodeElement

class ValueKey(private val value: FloatWrapper) : ModifierNodeElement<SourceWrapper>() {

    override fun create(): SourceWrapper = SourceWrapper().also { it.source = this.value }

    override fun update(node: SourceWrapper) {
        node.source = this.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val key = other as? ValueKey ?: return false

        return this.value == key.value
    }

    override fun hashCode(): Int {
        return value.value.hashCode()
    }
}
