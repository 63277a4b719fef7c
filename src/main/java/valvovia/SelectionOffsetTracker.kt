/*
 * Holds either a z7c layout, used by measureOffset, or a suspend delta consumer, used by
 * accumulate, and each method casts the source to its own kind. measureOffset caches one measured
 * value under a key, and accumulate adds the consumer's results to that same float.
 */
package valvovia

class SelectionOffsetTracker {

    private val source: Any
    private var cachedKey: Int
    private var accumulatedOffset: Float = 0f

    constructor(source: z7c) {
        this.source = source
        // -1 matches no key built from a non-negative offset, so the first such measurement is
        // always computed.
        this.cachedKey = -1
    }

    constructor(cachedKey: Int, source: suspend (Float) -> Float) {
        this.cachedKey = cachedKey
        this.source = source
    }

    fun measureOffset(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        val layout = source as z7c
        // adjust is true only for upstream lookups whose offset lies on the start or end (per
        // layout.e) of its line.
        val adjust = if (upstream) {
            val line = pqd.v(layout.f, offset, upstream)
            val lineStart = layout.f.getLineStart(line)
            val lineEnd = layout.e(line)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }

        // every offset has four cache slots, one per kind of position
        val base = offset * 4
        val adjustment = if (primary) {
            if (adjust) {
                0
            } else {
                1
            }
        } else if (adjust) {
            2
        } else {
            3
        }

        // For offset 5, primary and not at a line edge, the key is 5 * 4 + 1 = 21.
        val key = base + adjustment
        if (cachedKey == key) {
            return accumulatedOffset
        }

        val measuredValue: Float = if (primary) layout.i(offset, upstream) else layout.j(offset, upstream)

        // When cache is false the value is returned but neither the key nor the stored value
        // change.
        if (cache) {
            cachedKey = key
            accumulatedOffset = measuredValue
        }

        return measuredValue
    }

    suspend fun accumulate(delta: Float) {
        // Valid only for the lambda constructor; the float receives whatever amount the consumer
        // reports back.
        val consumer = source as suspend (Float) -> Float
        accumulatedOffset += consumer(delta)
    }
}
