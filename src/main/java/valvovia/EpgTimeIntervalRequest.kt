/*
 * Holds an EpgRequest bounded by two instants, startPoint and endPoint.
 */
package valvovia

import java.time.Instant

data class EpgTimeIntervalRequest(
    val startPoint: Instant,
    val endPoint: Instant,
) : EpgRequest
