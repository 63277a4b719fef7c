/*
 * Lazily yields the longs a LongBitsSource holds: its extra values first, then offset plus the
 * position of each set bit in lowBits, then in highBits.
 */
package valvovia

public class LongBitsCollector(
    public val source: LongBitsSource
) {
    public fun values(): Sequence<Long> = sequence {
        source.extra?.let { longs -> for (l in longs) yield(l) }
        if (source.lowBits != 0L) {
            for (i in 0 until Long.SIZE_BITS) {
                if ((source.lowBits and (1L shl i)) != 0L) {
                    yield(source.offset + i)
                }
            }
        }
        if (source.highBits != 0L) {
            for (i in 0 until Long.SIZE_BITS) {
                if ((source.highBits and (1L shl i)) != 0L) {
                    // highBits covers the next 64 positions, so bit 2 with offset 10 yields 10 +
                    // 64 + 2 = 76.
                    yield(source.offset + Long.SIZE_BITS + i)
                }
            }
        }
    }
}
