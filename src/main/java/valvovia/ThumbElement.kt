/*
 * Compose modifier element that creates and updates a ScreenHolder node from an interaction source
 * and a checked flag. create sets both stored values to NaN. update copies the inputs, invalidates
 * the node when checked changes, and builds a SliderState from each stored value once it is no
 * longer NaN.
 */
package valvovia

import androidx.compose.ui.node.ModifierNodeElement

internal data class ThumbElement(
    private val interactionSource: WrappedSendChannel,
    private val checked: Boolean
) : ModifierNodeElement<ScreenHolder>() {
    override fun create(): ScreenHolder = ScreenHolder().apply {
        this.interactionSource = this@ThumbElement.interactionSource
        this.checked = this@ThumbElement.checked
        firstValue = Float.NaN
        secondValue = Float.NaN
    }

    override fun update(node: ScreenHolder) {
        node.interactionSource = interactionSource
        // The comparison must come before the assignment below, or the change would never be seen.
        if (node.checked != checked) {
            node.invalidate()
        }
        node.checked = checked
        if (node.secondState == null && !node.secondValue.isNaN()) {
            node.secondState = SliderState(node.secondValue)
        }
        if (node.firstState == null && !node.firstValue.isNaN()) {
            node.firstState = SliderState(node.firstValue)
        }
    }
}
