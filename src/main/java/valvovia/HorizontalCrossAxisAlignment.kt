/*
 * Adapts a horizontal alignment to the cross-axis alignment type, with equality and hashing by
 * that alignment alone.
 */
package valvovia

/** Places children on the cross axis using a horizontal alignment. */
internal class HorizontalCrossAxisAlignment(val horizontal: vo0) : ure() {
    override fun b(size: Int, space: Int, layoutDirection: o07): Int {
        // Space goes first and size second here, the reverse of this method's own parameter order.
        return horizontal.a(space, size, layoutDirection)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalCrossAxisAlignment) return false

        if (horizontal != other.horizontal) return false

        return true
    }

    override fun hashCode(): Int = horizontal.hashCode()

    override fun toString(): String = "HorizontalCrossAxisAlignment(horizontal=$horizontal)"
}
