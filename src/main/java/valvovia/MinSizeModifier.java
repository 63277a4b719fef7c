/*
 * Layout modifier that grows a measured child to a minimum size when it is enabled. q0 measures
 * the child with constraint j and reads the MIN_SIZE modifier value, raising a negative value to
 * 0. When the modifier applies, each dimension becomes the larger of the child's size and minSize,
 * and half the extra space per axis is stored in alignmentLines. The result is built from the
 * final size, the alignment map and a PlacementBlock that wraps the child.
 */
package valvovia;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MinSizeModifier extends ModifierNode implements lr1, IntrinsicsModifier {
    public LinkedHashMap alignmentLines;

    @Override
    public final bo7 q0(co7 measureScope, wn7 measurable, long j) {
        float value = ((o84) TypeFactory.getModifierValue(this, AlignmentKeys.MIN_SIZE)).b;
        // NaN passes this check unchanged, because NaN < 0 is false; the later NaN tests handle
        // it.
        if (value < 0.0f) {
            value = 0.0f;
        }

        Request2 placeable = measurable.F(j);
        // The minimum applies only when the modifier is enabled, the value is not NaN, and
        // o84.b(value, 0f) is positive.
        boolean isCustomAlignment = this.enabled && !Float.isNaN(value) && o84.b(value, 0.0f) > 0;

        int minSize = 0;
        if (!Float.isNaN(value)) {
            minSize = measureScope.R(value);
        }

        // Example: a 30x50 child with minSize 48 reports 48x50. The height stays 50 because the
        // child is already taller.
        int width = isCustomAlignment ? Math.max(placeable.width, minSize) : placeable.width;
        int height = isCustomAlignment ? Math.max(placeable.height, minSize) : placeable.height;

        if (isCustomAlignment) {
            // The map is created on first use and reused in later passes, with both entries
            // overwritten each time.
            LinkedHashMap alignmentLines = this.alignmentLines;
            if (alignmentLines == null) {
                alignmentLines = new LinkedHashMap(2);
                this.alignmentLines = alignmentLines;
            }
            f4d firstBaseline = AlignmentKeys.FIRST_BASELINE;
            // Continuing the example, the first entry is round(18 / 2) = 9. The second is round(-2
            // / 2) = -1, which is clamped to 0.
            int x = Math.round((minSize - placeable.width) / 2.0f);
            alignmentLines.put(firstBaseline, Integer.valueOf(x < 0 ? 0 : x));
            Function2Adapter lastBaseline = AlignmentKeys.LAST_BASELINE;
            int y = Math.round((minSize - placeable.height) / 2.0f);
            alignmentLines.put(lastBaseline, Integer.valueOf(y < 0 ? 0 : y));
        }

        // If no map has been created yet, an empty map is reported.
        Map map = this.alignmentLines;
        if (map == null) {
            map = Constants.EMPTY_MAP;
            map.getClass();
        }

        return measureScope.e0(width, height, map, new PlacementBlock(width, height, placeable));
    }
}
