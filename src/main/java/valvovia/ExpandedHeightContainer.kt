/*
 * Draws a top bar at a fixed expanded height and rejects a height that is not finite. It animates
 * the container colour toward the state's current containerColor and paints it behind a box that
 * forms one accessibility traversal group. Inside, TopBarLayout receives the inset padding, a
 * height offset pinned to zero, the colours for each role, the content slots, the text styles and
 * the expanded height.
 */
package valvovia

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics

object ExpandedHeightContainer {

    @Composable
    fun Content(state: TopBarState) {
        val expandedHeight = state.expandedHeight
        val colors = state.colors
        // A NaN or infinite height cannot be laid out, so nothing is composed after
        // throwIllegalArgument is called.
        if (expandedHeight.isNaN() || expandedHeight.isInfinite()) {
            throwIllegalArgument("The expandedHeight is expected to be specified and finite")
            return
        }
        // The remembered value is rebuilt only when colors changes, and derivedStateOf reads
        // state.colors, so the animation target follows the latest container colour.
        val targetColor by remember(colors, null) {
            derivedStateOf { state.colors.containerColor }
        }
        val animatedColor = animateColor(targetColor, MotionToken.DefaultEffects.toAnimationSpec())
        val title = @Composable { state.endContent() }

        // The background is drawn from the animated colour's current value, and the two zero
        // lambdas passed below hold the offsets at 0f, so the bar keeps its full expanded height.
        Box(
            modifier = state.modifier
                .then(Modifier)
                .drawBehind { drawRect(color = animatedColor.value) }
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                .pointerInput(Unit, PointerInputEventHandler { })
        ) {
            // The fifth and sixth colors are passed in reverse order of their declaration.
            TopBarLayout(
                paddingModifier(asPadding(state.insets)),
                HeightOffset { 0f },
                colors.iconColor,
                colors.titleColor,
                colors.subtitleColor,
                colors.actionColor,
                state.startContent,
                state.primaryStyle,
                state.secondaryStyle,
                { 0f },
                state.endContent,
                title,
                state.expandedHeight
            )
        }
    }
}
