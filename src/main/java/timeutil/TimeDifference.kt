package timeutil

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toKotlinDuration

object TimeDifference {
    /** The time from start to end (negative when end comes first). */
    fun durationBetween(end: Instant, start: Instant): Duration =
        java.time.Duration.between(start, end).toKotlinDuration()
}
