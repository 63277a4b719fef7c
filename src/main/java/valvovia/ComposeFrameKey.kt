/*
 * Identity key for a frame: equality and hashing use only groupKey and groupOffset, so keys that
 * differ only in source information still match and share a hash code.
 */
package valvovia

class ComposeFrameKey(
    val groupKey: Int,
    sourceInformation: SourceInformation?,
    val groupOffset: Int?
) {
    /**
     * A null groupOffset equals only another null offset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeFrameKey) return false

        if (groupKey != other.groupKey) return false
        if (groupOffset != other.groupOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupKey.hashCode()
        // the source information always counts as null
        result = 31 * result
        result = 31 * result + (groupOffset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=${null}, groupOffset=$groupOffset)"
    }
}
