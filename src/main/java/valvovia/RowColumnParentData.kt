/*
 * Holds per-child row or column layout settings: a weight, a fill flag and an optional cross-axis
 * alignment, compared by value.
 */
package valvovia

class RowColumnParentData {

    /**
     * The defaults are zero weight, fill on and no alignment.
     */
    var weight: Float = 0f


    var fill: Boolean = true

    var crossAxisAlignment: LabelResolver? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with weight.hashCode().
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        // flowLayoutData is always null and adds 0
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment, flowLayoutData=null)"
}
