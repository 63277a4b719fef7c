/*
 * Holds one named group of a vector drawing: its pivot, scale, rotation and translation values,
 * plus a list of child elements and a separate path list. Two groups are equal when every field
 * matches, and the hash is built from the same fields. Iteration is delegated to a ChildIterator
 * constructed on this group.
 */
package valvovia

import java.util.ArrayList

class VectorGroup(
    @JvmField
    val name: String,
    @JvmField
    val pivotX: Float,
    @JvmField
    val pivotY: Float,
    @JvmField
    val scaleX: Float,
    @JvmField
    val scaleY: Float,
    @JvmField
    val rotation: Float,
    @JvmField
    val translateX: Float,
    @JvmField
    val translateY: Float,
    @JvmField
    val children: List<VectorElement>,
    @JvmField
    val paths: ArrayList<*>
) : VectorElement(), Iterable<VectorElement> {
    /**
     * Fields are compared in declaration order, and children and paths use list equality, so
     * element order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is VectorGroup) return false

        return name == other.name &&
            pivotX == other.pivotX &&
            pivotY == other.pivotY &&
            scaleX == other.scaleX &&
            scaleY == other.scaleY &&
            rotation == other.rotation &&
            translateX == other.translateX &&
            translateY == other.translateY &&
            children == other.children &&
            paths == other.paths
    }

    /**
     * This folds the same fields that equals compares, in the same order, each step multiplying
     * the running hash by 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + translateX.hashCode()
        result = 31 * result + translateY.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + paths.hashCode()
        return result
    }

    override fun iterator(): Iterator<VectorElement> {
        // Each call returns a new ChildIterator on this group, so separate iterations do not share
        // position.
        return ChildIterator(this)
    }
}
