/*
 * One Comparator whose ordering is chosen per instance by scriptId. Each branch casts both
 * arguments to the type it expects, so objects of another type throw ClassCastException. Most
 * branches compare a single field in ascending order. Some swap the arguments for descending
 * order, and some hand the work to static helpers in other classes. Negative values and values
 * above 28 fall to the else branch, which compares Lists.
 */
package valvovia

import android.net.wifi.ScanResult
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.upstream.SlidingPercentile
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor

// Each scriptId selects a different ordering for a different element type
class SortComparator(val scriptId: Int) : Comparator<Any> {

    override fun compare( a: Any, b: Any) = when (scriptId) {
        0 -> {
            val range = a as IntRange
            val other = b as IntRange
            // Orders ranges by span, last minus first. 2..5 has span 3 and sorts before 0..10,
            // which has span 10. Int subtraction can wrap for very wide spans.
            range.last - range.first - (other.last - other.first)
        }
        1 -> {
            val node = a as DepthNode
            val other = b as DepthNode
            val zOrder = node.layout.placement.zOrder
            val otherZOrder = other.layout.placement.zOrder
            // Lower zOrder comes first. Only when zOrder ties does depth() decide, also in
            // ascending order.
            if (zOrder == otherZOrder) node.depth().compareTo(other.depth()) else zOrder.compareTo(otherZOrder)
        }
        2 -> (a as OrderedItem).order.compareTo((b as OrderedItem).order)
        3 -> LeastRecentlyUsedCacheEvictor.a(a as CacheSpan, b as CacheSpan)
        4 -> {
            val entry = a as TimedEntry
            val other = b as TimedEntry
            val time = entry.time
            val otherTime = other.time
            // Equal times defer to compareOrder. Otherwise the result is fixed at -1 or 1 instead
            // of the Long difference, which might not fit an Int.
            if (time - otherTime == 0L) entry.compareOrder(other) else if (time < otherTime) -1 else 1
        }
        5 -> IntComparisons.compare((a as SequencedItem).info.sequenceNumber, (b as SequencedItem).info.sequenceNumber)
        6 -> (SortFunctions.comparison.invoke(a, b) as Number).toInt()
        7 -> (a as KeyedEntry).key.compareTo((b as KeyedEntry).key)
        8 -> SlidingPercentile.a(a as PercentileSample, b as PercentileSample)
        // Uses the index difference, so index 2 against 5 yields -3 and the order is ascending.
        // Only the sign of the result matters to sorting.
        9 -> (a as WeightedSample).index - (b as WeightedSample).index
        10 -> SlidingPercentile.b(a as PercentileSample, b as PercentileSample)
        11 -> (a as WeightedSample).value.compareTo((b as WeightedSample).value)
        12 -> SlowMotionData.Segment.a(a as SlowMotionData.Segment, b as SlowMotionData.Segment)
        13 -> {
            val candidate = a as RankedCandidate
            val other = b as RankedCandidate
            // secondaryRank is compared other-first, so higher ranks sort earlier. Ties then go to
            // primaryKey and then secondaryKey, both ascending. Branch 14 repeats this for
            // RankedOption.
            var compare = other.secondaryRank.compareTo(candidate.secondaryRank)
            if (compare == 0) {
                compare = candidate.primaryKey.compareTo(other.primaryKey)
                if (compare == 0) {
                    compare = candidate.secondaryKey.compareTo(other.secondaryKey)
                }
            }
            compare
        }
        14 -> {
            val option = a as RankedOption
            val other = b as RankedOption
            var compare = other.secondaryRank.compareTo(option.secondaryRank)
            if (compare == 0) {
                compare = option.primaryKey.compareTo(other.primaryKey)
                if (compare == 0) {
                    compare = option.secondaryKey.compareTo(other.secondaryKey)
                }
            }
            compare
        }
        15 -> {
            val candidate = a as RankedCandidate
            val other = b as RankedCandidate
            // Every key here is compared other-first, giving descending order by primaryRank, then
            // primaryKey, then secondaryKey. Branch 16 does the same for RankedOption.
            var compare = other.primaryRank.compareTo(candidate.primaryRank)
            if (compare == 0) {
                compare = other.primaryKey.compareTo(candidate.primaryKey)
                if (compare == 0) {
                    compare = other.secondaryKey.compareTo(candidate.secondaryKey)
                }
            }
            compare
        }
        16 -> {
            val option = a as RankedOption
            val other = b as RankedOption
            var compare = other.primaryRank.compareTo(option.primaryRank)
            if (compare == 0) {
                compare = other.primaryKey.compareTo(option.primaryKey)
                if (compare == 0) {
                    compare = other.secondaryKey.compareTo(option.secondaryKey)
                }
            }
            compare
        }
        // Descending order: a = 3 and b = 10 gives a positive result, so 10 sorts before 3.
        17 -> (b as Long).compareTo(a as Long)
        // Subtracting a's score from b's puts higher scores first. With a at 4 and b at 9 the
        // result is 5, so b sorts ahead. toInt then narrows the difference.
        18 -> ((b as RankedEntry).score - (a as RankedEntry).score).toInt()
        19 -> (a as PositionedEntry).entry.position.compareTo((b as PositionedEntry).entry.position)
        20 -> (a as PositionedItem).entry.position.compareTo((b as PositionedItem).entry.position)
        21 -> (a as WebvttCueInfo).startTimeUs.compareTo((b as WebvttCueInfo).startTimeUs)
        22 -> (a as TimestampedEntry).timestamp.compareTo((b as TimestampedEntry).timestamp)
        23 -> com.my.tracker.obfuscated.d0.b(a as ScanResult, b as ScanResult)
        24 -> yads.df1.a(a as yads.zr, b as yads.zr)
        25 -> yads.e13.a(a as yads.d13, b as yads.d13)
        26 -> yads.e13.b(a as yads.d13, b as yads.d13)
        27 -> yads.hf0.a(a as yads.hf0, b as yads.hf0)
        28 -> yads.hf0.b(a as yads.hf0, b as yads.hf0)
        else -> yads.xe0.a(a as List<*>, b as List<*>)
    }
}
