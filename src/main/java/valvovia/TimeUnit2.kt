package valvovia

import kotlin.time.DurationUnit

/** The unit of a [kotlin.time.Duration] made by [AnnotationUtils.toDuration]: Kotlin's [DurationUnit]. */
enum class TimeUnit2(@JvmField val unit: DurationUnit) {
    NANOSECONDS(DurationUnit.NANOSECONDS),
    MICROSECONDS(DurationUnit.MICROSECONDS),
    MILLISECONDS(DurationUnit.MILLISECONDS),
    SECONDS(DurationUnit.SECONDS),
    MINUTES(DurationUnit.MINUTES),
    HOURS(DurationUnit.HOURS),
    DAYS(DurationUnit.DAYS),
}
