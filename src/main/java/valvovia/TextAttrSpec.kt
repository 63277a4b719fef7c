/*
 * A Compose modifier element that creates a StringParameter node holding its text and copies the
 * text onto the node on each update. Equality and hashing depend only on the text.
 */
package valvovia

import androidx.compose.ui.node.ModifierNodeElement

internal class TextAttrSpec(val text: String) : ModifierNodeElement<StringParameter>() {
    override fun create(): StringParameter {
        val stringParameter = StringParameter()
        stringParameter.text = this.text
        return stringParameter
    }

    override fun update(node: StringParameter) {
        node.text = this.text
    }

    /**
     * Two specs with the same text count as equal, so an unchanged text needs no node update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextAttrSpec) {
            return false
        }
        return this.text == other.text
    }

    override fun hashCode(): Int {
        return this.text.hashCode()
    }
}
