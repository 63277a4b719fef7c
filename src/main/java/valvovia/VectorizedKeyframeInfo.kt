/*
 * Value holder whose equals compares the vector value and easing; hashCode folds in a constant 0
 * last, so the result stays 31 times the two-field hash.
 */
package valvovia

// A keyframe element: its vector value and easing; the arc mode is always 0.
class VectorizedKeyframeInfo(
    val vectorValue: KeyframeVector,
    val easing: EasingCurve,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorizedKeyframeInfo) return false
        return vectorValue == other.vectorValue &&
            easing == other.easing
    }

    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        result = 31 * result + easing.hashCode()
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, " +
            "arcMode=ArcMode(value=0))"
    }
}
