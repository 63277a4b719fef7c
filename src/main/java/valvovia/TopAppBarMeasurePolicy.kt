/*
 * Lays out a top app bar from three children found by layoutId: the navigation icon, the title and
 * the action icons. The icons are measured first, so the title gets only the width left between
 * them. The bar's height is the larger of the content padding and the title height, shifted by an
 * offset read from titleHeight on every pass. Placement is delegated to TopAppBarPlacer with these
 * measured values. Intrinsic widths sum all children, and intrinsic heights take the tallest child
 * with the padding as a floor.
 */
package valvovia

import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class TopAppBarMeasurePolicy(
    val titleHeight: l85,
    val contentPadding: Dp,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // first throws NoSuchElementException when no child carries this layoutId, so all three
        // ids must be present.
        val navigationIcon = measurables.first { it.layoutId == "navigationIcon" }
            .measure(constraints.copy(minWidth = 0))
        val actionIcons = measurables.first { it.layoutId == "actionIcons" }
            .measure(constraints.copy(minWidth = 0))
        // The title gets the width left between the navigation icon and the action icons.
        val maxTitleWidth = if (constraints.maxWidth == Int.MAX_VALUE) {
            // An unbounded width is passed on unchanged, since subtracting icon widths from
            // Int.MAX_VALUE gives no meaningful limit.
            constraints.maxWidth
        } else {
            (constraints.maxWidth - navigationIcon.width - actionIcons.width).coerceAtLeast(0)
        }
        // For example, a 400 px maximum with 48 px and 96 px icons leaves the title 256 px. When
        // the icons are wider than the bar, the width clamps to 0.
        val title = measurables.first { it.layoutId == "title" }
            .measure(constraints.copy(minWidth = 0, maxWidth = maxTitleWidth))
        // FirstBaseline reads Int.MIN_VALUE when the title has no baseline, so 0 is used instead.
        val titleBaseline =
            if (title[FirstBaseline] != Int.MIN_VALUE) title[FirstBaseline] else 0
        val heightOffset = titleHeight.invoke()
        // A NaN offset falls back to 0. A negative offset shrinks the bar: -20 px on 64 px of
        // content gives 44 px, and the height never goes below 0.
        val heightOffsetPx = if (heightOffset.isNaN()) 0 else heightOffset.roundToInt()
        val contentHeight = maxOf(contentPadding.roundToPx(), title.height)
        // With an unbounded height, the offset is ignored and the bar takes its full content
        // height.
        val layoutHeight = if (constraints.maxHeight == Int.MAX_VALUE) {
            contentHeight
        } else {
            (heightOffsetPx + contentHeight).coerceAtLeast(0)
        }
        return layout(
            constraints.maxWidth,
            layoutHeight,
            placementBlock = TopAppBarPlacer(
                navigationIcon,
                layoutHeight,
                title,
                actionIcons,
                constraints,
                this,
                this@TopAppBarMeasurePolicy,
                titleBaseline,
                contentHeight
            )
        )
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return measurables.sumOf { it.minIntrinsicWidth(height) }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return measurables.sumOf { it.maxIntrinsicWidth(height) }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // contentPadding serves as a minimum height here, matching the contentHeight floor used in
        // measure.
        return maxOf(
            contentPadding.roundToPx(),
            measurables.maxOfOrNull { it.minIntrinsicHeight(width) } ?: 0
        )
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return maxOf(
            contentPadding.roundToPx(),
            measurables.maxOfOrNull { it.maxIntrinsicHeight(width) } ?: 0)
    }
}
