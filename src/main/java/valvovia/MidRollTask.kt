/*
 * Plays one mid-roll for the controller's stream. run logs the request and drops the mid-roll when
 * its start is already behind the current stream timestamp. Otherwise it hands the mid-roll to
 * ad-pod or filler playback according to its source type. runInScope wraps run in coroutineScope,
 * which returns only after run and any coroutines started in that scope finish.
 */
package valvovia

import java.time.Instant
import java.util.Objects
import kotlinx.coroutines.coroutineScope

class MidRollTask(
    private val controller: MidrollController,
    private val midRoll: MidRoll
) {
    suspend fun run() {
        val stateFlow = controller.timestampState
        val streamUrl = controller.streamUrl as String?
        Logger.logDebug(streamUrl, "playMidRoll() called with: midRoll = " + midRoll)
        // A null timestamp disables the skip check, so the mid-roll is played.
        val currentInstant = stateFlow.value as Instant?
        // The following values are computed but not used
        Objects.toString(stateFlow.value)
        "Mid-roll's start time is " + MidrollController.formatTimestamp(midRoll.startTime, currentInstant)
        "Mid-roll's duration is " + Durations.format(midRoll.duration)
        "Mid-roll's end time is " + MidrollController.formatTimestamp(midRoll.endTime, currentInstant)
        // The comparison is strict: a start time equal to the current timestamp is still played.
        if (currentInstant != null && midRoll.startTime < currentInstant) {
            Logger.logWarning(streamUrl, "Mid-roll's start time is already behind current stream timestamp, skip it", null)
            return
        }
        when (val midRollSource = midRoll.source) {
            is MidRollSourceAd -> {
                controller.playAdPod(midRollSource, midRoll)
            }
            is MidRollSourceFiller -> {
                controller.playMidroll(midRollSource, midRoll)
            }
            else -> {
                // Any other source type ends run with this exception instead of being ignored.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    suspend fun runInScope() {
        coroutineScope { run() }
    }
}
