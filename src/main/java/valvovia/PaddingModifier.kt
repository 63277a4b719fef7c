/*
 * A node element that checks four padding values when it is built and copies them into a
 * PaddingState, either into a new state or into an existing one. Left and right are stored as
 * start and end, with rtlAware set to true. Equality and hashing use only the four sides.
 */
package valvovia

private class PaddingModifier(

    val left: Float,

    val top: Float,

    val right: Float,

    val bottom: Float,

    val transform: (Any?) -> Unit

) : NodeElement<PaddingState>() {



    /**
     * Every comparison with NaN is false, so NaN needs the explicit isNaN test. For example, -1f
     * is rejected and 0f passes.
     */
    init {

        // NaN stands for an unspecified value and is accepted

        if (!listOf(left, top, right, bottom).all { it >= 0f || it.isNaN() }) {

            LayoutErrors.throwIllegalArgument("Padding must be non-negative")

        }

    }



    override fun create(): PaddingState = PaddingState().apply {

        start = left

        // The qualifier is needed because inside apply the bare names top and bottom refer to the
        // PaddingState's own properties.
        top = this@PaddingModifier.top

        end = right

        bottom = this@PaddingModifier.bottom

        rtlAware = true

    }



    /**
     * Overwrites every field of the reused node, rtlAware included, so no value from an earlier
     * element is left behind.
     */
    override fun update(node: PaddingState) {

        node.start = left

        node.top = top

        node.end = right

        node.bottom = bottom

        node.rtlAware = true

    }



    /**
     * transform is not compared, so elements that differ only in transform are equal; hashCode
     * leaves it out as well.
     */
    override fun equals(other: Any?): Boolean =

        other is PaddingModifier &&

                Dimensions.areEqual(left, other.left) &&

                Dimensions.areEqual(top, other.top) &&

                Dimensions.areEqual(right, other.right) &&

                Dimensions.areEqual(bottom, other.bottom)

    override fun hashCode(): Int {

        var result = left.hashCode()

        result = 31 * result + top.hashCode()

        result = 31 * result + right.hashCode()

        result = 31 * result + bottom.hashCode()

        result = 31 * result + true.hashCode()

        return result

    }

}
