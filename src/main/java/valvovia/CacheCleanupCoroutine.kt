/*
 * Drops cached entries that no longer belong to the current navigation entry, but only while the
 * held state still equals a fresh store state and, if the session has a current key, also equals
 * the target. It releases each listed entry, then scans the cache's control bytes eight slots per
 * word and clears the slots whose key differs from the current route.
 */
package valvovia

class CacheCleanupCoroutine(
    private val stateHolder: StateHolder,
    private val repository: ScreenContext,
    private val target: NavigationEntry,
    private val cache: CacheTable,
    private val entries: AnimatableValue,
    private val cacheStore: CacheStore,
) {
    fun run() {
        val expected = stateHolder.store.createState()
        val mutable = stateHolder.mutableState
        // A state that has moved on since this run was set up ends the run with nothing released
        // or cleared.
        if (expected != mutable.value) return
        if (repository.sessionState.currentKey() != null) {
            val current = mutable.value
            if (current != target) return
        }
        val list = entries.value as List<NavigationEntry>
        for (entry in list) {
            cacheStore.entryRegistry().release(entry)
        }

        // Walks the hash table one metadata group at a time and drops every entry
        // whose key is not the route of the current entry.
        val metadata = cache.controlBytes
        val lastMetaWord = metadata.size - 2
        if (lastMetaWord >= 0) {
            for (i in 0..lastMetaWord) {
                var symbol = metadata[i]

                if (symbol and (symbol.inv() shl 7) and -0x7f7f7f7f7f7f7f80 != -0x7f7f7f7f7f7f7f80) {
                    // Gives 8 for every word before the last and 7 for the last: with i equal to
                    // lastMetaWord, (0).inv() is -1, and ushr 31 yields 1.
                    val bitCount = 8 - (i - lastMetaWord).inv().ushr(31)
                    for (slot in 0 until bitCount) {
                        // A byte below 0x80 marks a full slot; bytes with the high bit set are
                        // skipped.
                        if (symbol and 0xFFL < 0x80L) {
                            val entryIndex = (i shl 3) + slot
                            val entryKey = cache.keys[entryIndex]
                            val entryValue = cache.values[entryIndex]

                            val routeKey = entryKey as String
                            if (routeKey != (mutable.value as NavigationEntry).route) {
                                cache.size--

                                val metaBytes = cache.controlBytes
                                val cap = cache.capacityMask
                                val idx1 = entryIndex shr 3
                                val pos1 = (entryIndex and 7) shl 3
                                // Position of the slot's second control byte: with capacityMask 15
                                // and entryIndex 3, (3 - 7) and 15 is 12, plus 7 gives 19, so word
                                // 2 at bit 24.
                                val idx2 = (((entryIndex - 7) and cap) + (cap and 7)) shr 3
                                val pos2 = ((((entryIndex - 7) and cap) + (cap and 7)) and 7) shl 3
                                val newMeta = (metaBytes[idx1] and (255L shl pos1).inv()) or (254L shl pos1)
                                metaBytes[idx1] = newMeta
                                // The cloned byte at idx2 is written the same way, so both stored
                                // copies of the slot's byte agree.
                                metaBytes[idx2] = (metaBytes[idx2] and (255L shl pos2).inv()) or (254L shl pos2)
                                cache.keys[entryIndex] = null
                            }
                        }
                        symbol = symbol shr 8
                    }
                    if (bitCount != 8) break
                }
                if (i == lastMetaWord) break
            }
        }
    }
}
