/*
 * Overridability strategy for ScreenStateNode pairs with equal names. It returns 1 when both nodes
 * have no value, 2 when exactly one has none, and 3 otherwise. It also returns 3 for other node
 * types or differing names, and getPriority is likewise 3.
 */
package valvovia

class ItemRelevanceComparator : OverridabilityStrategy {

    override fun compare(first: DescriptorNode, second: DescriptorNode, context: DescriptorContext): Int {
        if ((second is ScreenStateNode) && first is ScreenStateNode) {
            if ((second.getName() == first.getName())) {
                return if (ColorAndNavHelpers.hasNoValue(second) &&
                    ColorAndNavHelpers.hasNoValue(
                        first
                    )
                ) {
                    1
                } else if (!(ColorAndNavHelpers.hasNoValue(second) || ColorAndNavHelpers.hasNoValue(first))) {
                    3
                } else {
                    2
                }
            }
        }
        return 3
    }

    public override fun getPriority(): Int {
        return 3
    }
}
