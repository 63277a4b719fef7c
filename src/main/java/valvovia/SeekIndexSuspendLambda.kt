package valvovia

/**
 * Walks the occupied slots of the owner's hash table, storing each slot index
 * in [cursor] before yielding the element found there.
 */
class SeekIndexSuspendLambda(
    private val owner: HashSetView,
    private val cursor: SetViewIterator
) : suspend (ElementYieldScope) -> Unit {

    override suspend fun invoke(scope: ElementYieldScope) {
        val metadata = owner.backingSet.metadata
        // The final metadata word is never scanned.
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Skip groups of eight slots that are all empty or deleted.
            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Gives 8 for every word except the last, which gives 7; e.g. i == lastIndex makes
                // inv() -1, ushr 31 gives 1.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        // Slot index is word times eight plus byte, e.g. word 2, byte 3 gives 19.
                        val index = (i shl 3) + j
                        // The cursor is set before yielding so it names the slot of that element.
                        cursor.current = index
                        scope.yieldElement(owner.backingSet.elements[index])
                    }
                    slot = slot shr 8
                }
                // Only the last word scans seven slots, so the walk stops there.
                if (bitCount != 8) {
                    return
                }
            }
        }
    }
}
