/*
 * Loads programme guide entries for a window reaching back from now, in parallel requests over UTC
 * half-day-aligned blocks. load checks the durations and delegates to fetchWholeInterval.
 * fetchWholeInterval aligns both ends, splits the span into requests of whole days (at most seven
 * each) plus an optional trailing half-day block, and runs every request and source.extras
 * concurrently in the given scope. The combined results are filtered against the window, reduced
 * to one entry per channel and sorted by channel number.
 */
package valvovia

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class TimeSlotLoader(
    private val startTime: Duration,
    private val endTime: Duration,
    private val tag: String,
    private val source: SlotSource
) {

    suspend fun load(scope: CoroutineScope): List<MdsProgram>? {
        // Both bounds must be finite, because they are added to Instants below.
        require(!startTime.isInfinite())
        require(!endTime.isInfinite())
        return scope.fetchWholeInterval(startTime, endTime, source, tag)
    }

    private suspend fun CoroutineScope.fetchWholeInterval(
        startTime: Duration,
        endTime: Duration,
        source: SlotSource,
        tag: String
    ): List<MdsProgram> {
        val now = Instant.now()
        // The window opens (startTime − endTime) before now. For example, startTime of 3 days and
        // endTime of 1 day give now minus 2 days.
        val startWithBlockTime = now + -(startTime - endTime)
        val endWithoutBlockTime = now + SlotSource.lookahead
        // Block start is aligned to midnight or noon (UTC)
        val startWithBlockDateTime =
            LocalDateTime.ofInstant(startWithBlockTime, ZoneOffset.UTC).let {
                // Hours of 12 or later snap to noon and earlier hours snap to midnight, for
                // example 15:40 becomes 12:00. Truncating to hours then drops the minutes that
                // withHour keeps.
                it.withHour(if (it.hour >= 12) 12 else 0)
            }.toInstant(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS)
        val endWithoutBlockDateTime =
            LocalDateTime.ofInstant(endWithoutBlockTime, ZoneOffset.UTC).let {
                // Hour 0 ends exactly at that midnight. Hours 1 to 12 end at midnight plus
                // amOffset, and later hours end at midnight plus pmOffset.
                when (it.hour) {
                    0 -> Duration.ZERO
                    in 1..12 -> SlotSource.amOffset
                    else -> SlotSource.pmOffset
                }.let { offset ->
                    it.withHour(0).toInstant(ZoneOffset.UTC) + offset
                }
            }.truncatedTo(ChronoUnit.HOURS)

        val duration = endWithoutBlockDateTime - startWithBlockDateTime

        // A span such as 3 days 12 hours counts as halved. It yields dayCount 3 and a separate
        // half-day request.
        val hasHalvedTimeframe = (duration.inWholeHours % 24) == 12L

        val dayCount = duration.inWholeDays

        // Whole days are requested in chunks of up to a week, a trailing half day separately
        val allRequests = buildList<EpgIntervalRequest> {
            addAll(buildList {
                var currentDays = 0.toLong()
                // Days are consumed in weeks, and the remainder goes into one last request. For
                // example, 16 days become requests of 7, 7 and 2 days, and 14 days become exactly
                // two 7-day requests.
                while (dayCount - currentDays >= 7L) {
                    add(
                        EpgDaysIntervalRequest(
                            startWithBlockDateTime + currentDays.days,
                            7L
                        )
                    )
                    currentDays += 7L
                }
                if (dayCount - currentDays != 0L) {
                    add(
                        EpgDaysIntervalRequest(
                            startWithBlockDateTime + currentDays.days,
                            dayCount - currentDays
                        )
                    )
                }
            })
            if (hasHalvedTimeframe) {
                // The half block starts right after the last whole day and lasts blockLength.
                val startTimeOfHalved = startWithBlockDateTime + dayCount.days
                add(
                    EpgTimeIntervalRequest(
                        startTimeOfHalved,
                        startTimeOfHalved + SlotSource.blockLength
                    )
                )
            }
        }
        // awaitAll keeps list order, so results from the day requests come first and the extras
        // come last.
        val allResults =
            allRequests.map { async { it.fetch(source, tag) } } + async { source.extras(tag) }
        val wholeDuration = startTime - endTime
        return allResults.awaitAll()
            .flatten()
            .let { programs ->
                val now = Instant.now()
                val inStart = now.toEpochMilli()
                val inEnd = (now + -wholeDuration).toEpochMilli()
                // A program is dropped only if it starts before inEnd and either ended before the
                // current time or starts after it. distinctBy then keeps the first program seen
                // per channelId. sortedBy orders channels numerically and puts non-numeric ids
                // last.
                programs.filter { program ->
                    !(program.startTime < inEnd && (inStart > program.endTime || program.startTime > inStart))
                }
                    .distinctBy { it.channelId }
                    .sortedBy { it.channelId.toIntOrNull() ?: Integer.MAX_VALUE }
            }
    }
}
