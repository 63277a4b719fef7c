package valvovia

internal class SegmentReader(private val segmentTree: e58, private val snapshotList: bn5) {

    // Follows the links from the head entry and yields each stored value in turn.
    suspend operator fun invoke(scope: yza) {
        val segments = segmentTree
        val buffer = segments.c.c
        var current = segments.c.e

        // Integer.MAX_VALUE marks the end of the chain.
        while (current != Integer.MAX_VALUE) {
            // The next index is stored in bits 31 to 61 of the entry. For example, an entry of 5
            // shl 31 links to index 5.
            val next = ((buffer[current] shr 31) and 0x7fffffffL).toInt()
            snapshotList.c = current
            val generationFound = segments.c.b[current]
            scope.b(generationFound)
            current = next
        }
    }
}
