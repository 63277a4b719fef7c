package valvovia

// Sequence body that yields the entries (variant 0) or keys (variant 1) of an EntryMapView,
// the elements of an ElementSetView (variant 2) or the values of a ValueMapView (any other variant).
class MapEntryEmitter(
    val variant: Int,
    val target: Any,
) {
    private fun metadata(): LongArray =
        when (this.variant) {
            0, 1 -> (this.target as EntryMapView).map.metadata
            2 -> (this.target as ElementSetView).set.metadata
            else -> ((this.target as ValueMapView).map as OpenHashMap).metadata
        }

    /**
     * Variant 0 has no single backing array, so emitAt reads keys and values by the same index
     * instead.
     */
    private fun items(): Array<Any?>? =
        when (this.variant) {
            0 -> null
            1 -> (this.target as EntryMapView).map.keys
            2 -> (this.target as ElementSetView).set.elements
            else -> ((this.target as ValueMapView).map as OpenHashMap).values
        }

    // The last group holds only 7 usable slots
    private fun slotCount(i: Int, lastMetaIndex: Int): Int =
        8 - ((i - lastMetaIndex).inv() ushr 31)

    suspend fun SequenceScope<Any?>.emitItems() {
        val meta = metadata()
        val items = items()
        // The last metadata word is never scanned; with fewer than two words nothing is yielded.
        val lastMetaIndex = meta.size - 2
        if (lastMetaIndex < 0) {
            return
        }
        var i = 0
        while (true) {
            var metaData = meta[i]
            // Groups in which every slot is empty or deleted are skipped
            if ((metaData.inv() shl 7) and metaData and -9187201950435737472L != -9187201950435737472L) {
                val slots = slotCount(i, lastMetaIndex)
                var slot = 0
                while (slot < slots) {
                    // A metadata byte below 0x80 marks a full slot
                    val isFull = (metaData and 255L) < 128L
                    if (isFull) {
                        // Group i covers slots 8i to 8i+7, so i = 2 and slot = 3 give index 19.
                        val index = (i shl 3) + slot
                        emitAt(index, items)
                    }
                    // Shifts the next slot's byte into the low eight bits.
                    metaData = metaData shr 8
                    slot++
                }
                // Only the last group has fewer than 8 slots, so the scan ends after it.
                if (slots != 8) {
                    return
                }
            }
            // Also ends the scan when the last group was skipped by the filter above.
            if (i == lastMetaIndex) {
                return
            }
            i++
        }
    }

    private suspend fun SequenceScope<Any?>.emitAt(index: Int, items: Array<Any?>?) {
        when (this@MapEntryEmitter.variant) {
            0 -> {
                val map = (this@MapEntryEmitter.target as EntryMapView).map
                val key = map.keys[index]
                val value = map.values[index]
                yield(PairEntry(2, key, value))
            }

            else -> yield(items!![index])
        }
    }
}
