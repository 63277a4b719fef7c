package valvovia

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.node.ModifierNodeElement

/**
 * A [ModifierNodeElement] representing a [VeilModifierNode].
 *
 * @param transition The [VeilTransition] of this element; it is not handed to the node.
 * @param veilAnimation The [VeilAnimation] handed to the node.
 * @param enter The [EnterTransition] handed to the node.
 * @param exit The [ExitTransition] handed to the node.
 * @param mutableTransformState The [MutableTransformState] handed to the node.
 */
internal data class VeilModifierElement(
    val transition: VeilTransition,
    val veilAnimation: VeilAnimation,
    val enter: EnterTransition,
    val exit: ExitTransition,
    val mutableTransformState: MutableTransformState,
) : ModifierNodeElement<VeilModifierNode>() {

    /**
     * Creates a new instance of the [VeilModifierNode].
     *
     * @return A new [VeilModifierNode] instance initialized with the properties from this element.
     */
    override fun create(): VeilModifierNode {
        // transition is part of equality but is never given to the node.
        val node = VeilModifierNode()
        node.veilAnimation = veilAnimation
        node.enter = enter
        node.exit = exit
        node.mutableTransformState = mutableTransformState
        return node
    }

    /**
     * Updates the existing [VeilModifierNode] with new values from this element.
     *
     * @param node The existing [VeilModifierNode] to be updated.
     */
    override fun update(node: VeilModifierNode) {
        // Must assign the same fields as create so a reused node matches a fresh one. A change to
        // transition alone still triggers this update.
        node.veilAnimation = veilAnimation
        node.enter = enter
        node.exit = exit
        node.mutableTransformState = mutableTransformState
    }
}
