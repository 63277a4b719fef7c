/*
 * A cross-axis alignment that passes the offset calculation to a wrapped vertical alignment and is
 * compared by that alignment alone.
 */
package valvovia

class VerticalCrossAxisAlignment(@JvmField val alignment: VerticalAlignment) : LabelResolver() {

    /**
     * The direction is not consulted, and the arguments reach align as size first, then space.
     */
    override fun alignOffset(space: Int, size: Int, direction: AlignmentDirection): Int {
        return alignment.align(size, space)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerticalCrossAxisAlignment) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return alignment.hashCode()
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=$alignment)"
    }
}
