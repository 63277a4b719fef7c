/*
 * An EpgRequest given by a start instant and a count of days.
 */
package valvovia

import java.time.Instant

internal data class EpgDaysIntervalRequest(
    val startPoint: Instant,
    val daysCount: Long
) : EpgRequest
