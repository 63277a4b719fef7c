/*
 * Describes a named vector shape with four paddings, a timestamp, a priority and a visibility
 * flag. Each instance also takes a creation order number from a counter shared by all frames and
 * guarded by one lock. Equality and hashing cover the nine constructor values but not that order
 * number, so frames created at different times can still be equal.
 */
package valvovia

class Frame(
    val name: String,
    val startPadding: Float,
    val endPadding: Float,
    val topPadding: Float,
    val bottomPadding: Float,
    val shape: VectorGroup,
    val timestamp: Long,
    val priority: Int,
    val isVisible: Boolean
) {
    companion object {
        @JvmField
        val counterLock: SharedLock = SharedLock(12, false)

        /**
         * The next order number to hand out; this class reads and bumps it only inside
         * counterLock.
         */
        @JvmField
        var instanceCount: Int = 0
    }

    // Creation order, taken from a counter shared by all frames
    val order: Int

    init {
        // The read and post-increment happen together under the lock, so two constructions racing
        // here get distinct numbers; the first frame gets 0 and the count then becomes 1.
        order = synchronized(counterLock) { instanceCount++ }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Frame) {
            return false
        }
        // Start and end paddings are compared through FloatUnit.areEqual, while top and bottom use
        // plain ==, and the timestamp goes through Color2.areEqual.
        return name == other.name &&
            FloatUnit.areEqual(startPadding, other.startPadding) &&
            FloatUnit.areEqual(endPadding, other.endPadding) &&
            topPadding == other.topPadding &&
            bottomPadding == other.bottomPadding &&
            shape.equals(other.shape) &&
            Color2.areEqual(timestamp, other.timestamp) &&
            priority == other.priority &&
            isVisible == other.isVisible
    }

    /**
     * Each step folds the next field into the running value with multiplier 31, in the same field
     * order as equals; order is left out so that equal frames hash alike.
     */
    override fun hashCode(): Int {
        val nameHash = name.hashCode() * 31
        val startHash = HashHelpers.combineFloat(startPadding, nameHash, 31)
        val endHash = HashHelpers.combineFloat(endPadding, startHash, 31)
        val topHash = HashHelpers.combineFloat(topPadding, endHash, 31)
        val bottomHash = HashHelpers.combineFloat(bottomPadding, topHash, 31)
        val shapeHash = (shape.hashCode() + bottomHash) * 31
        val timestampHash = (shapeHash + timestamp.hashCode()) * 31
        val priorityHash = HashHelpers.combineInt(priority, timestampHash, 31)
        return isVisible.hashCode() + priorityHash
    }
}
