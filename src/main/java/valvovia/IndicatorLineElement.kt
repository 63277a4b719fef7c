/*
 * Modifier element for a text field's indicator line. create builds an IndicatorLineNode from the
 * six inputs, and update copies over only the inputs that differ from the node's. A change to
 * enabled, colors, shape or either thickness leads to a single invalidateIndicator call at the
 * end. A new interaction source instead restarts the node's interaction-observing coroutine.
 * equals and hashCode cover the same inputs, which lets the framework decide whether update is
 * needed.
 */
package valvovia

import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

class IndicatorLineElement(
    val enabled: Boolean,
    val interactionSource: InteractionSource,
    val colors: SelectableChipColors,
    val textFieldShape: Shape?,
    val focusedIndicatorLineThickness: Dp,
    val unfocusedIndicatorLineThickness: Dp,
) : ModifierNodeElement<IndicatorLineNode>() {
    override fun create(): IndicatorLineNode =
        IndicatorLineNode(
            enabled,
            interactionSource,
            colors,
            textFieldShape,
            focusedIndicatorLineThickness,
            unfocusedIndicatorLineThickness
        )

    override fun update(node: IndicatorLineNode) {
        var invalidate = false
        if (node.enabled != enabled) {
            node.enabled = enabled
            invalidate = true
        }
        // Compared by identity. A different source object cancels the old observer job and
        // launches observeInteractions in the node's coroutineScope. This step alone does not
        // redraw the indicator.
        if (node.interactionSource !== interactionSource) {
            node.interactionSource = interactionSource
            node.interactionJob?.cancel(null)
            node.interactionJob = node.coroutineScope.launch { node.observeInteractions() }
        }
        if (node.colors != colors) {
            node.colors = colors
            invalidate = true
        }
        // The node's shape cache is cleared so the outline is rebuilt for the new shape.
        if (node.textFieldShape != textFieldShape) {
            if (node.textFieldShape != textFieldShape) {
                node.textFieldShape = textFieldShape
                node.shapeCache.invalidate()
            }
            invalidate = true
        }
        if (node.focusedIndicatorLineThickness != focusedIndicatorLineThickness) {
            node.focusedIndicatorLineThickness = focusedIndicatorLineThickness
            invalidate = true
        }
        if (node.unfocusedIndicatorLineThickness != unfocusedIndicatorLineThickness) {
            node.unfocusedIndicatorLineThickness = unfocusedIndicatorLineThickness
            invalidate = true
        }
        // Changes are batched into one redraw request: changing both the colors and the focused
        // thickness still calls invalidateIndicator only once.
        if (invalidate) {
            node.invalidateIndicator()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndicatorLineElement) return false
        return enabled == other.enabled &&
            interactionSource == other.interactionSource &&
            colors == other.colors &&
            textFieldShape == other.textFieldShape &&
            focusedIndicatorLineThickness == other.focusedIndicatorLineThickness &&
            unfocusedIndicatorLineThickness == other.unfocusedIndicatorLineThickness
    }

    override fun hashCode(): Int {
        // A constant false slot is mixed in after enabled, so equal elements still hash alike.
        var result = enabled.hashCode()
        // isError is always false for this element
        result = 31 * result + false.hashCode()
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + colors.hashCode()
        result = 31 * result + (textFieldShape?.hashCode() ?: 0)
        result = 31 * result + focusedIndicatorLineThickness.hashCode()
        result = 31 * result + unfocusedIndicatorLineThickness.hashCode()
        return result
    }

    override fun toString(): String =
        "IndicatorLineElement(enabled=$enabled, isError=false, interactionSource=$interactionSource, colors=$colors" +
            ", textFieldShape=$textFieldShape, focusedIndicatorLineThickness=$focusedIndicatorLineThickness" +
            ", unfocusedIndicatorLineThickness=$unfocusedIndicatorLineThickness)"
}
