/*
 * Drives a one-second polling loop for a playing session until the given scope is cancelled. On
 * each tick it takes the milliseconds elapsed since owner.lastRetryTime, formats that value into
 * the MEDIAPLAYHEAD macro and reports the playhead URL. It then uses that value to consume the
 * owner's pending marks and cues.
 */
package valvovia

import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MetricsSyncLoop(private val owner: VideoSessionLoader) {

    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val now = System.currentTimeMillis()
            val playheadMs = now - owner.lastRetryTime

            val preload = owner.cache
            preload.macros[TrackingMacro.MEDIAPLAYHEAD] =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(playheadMs)
            owner.report(owner.playheadUrl)

            // Marks the playhead has already passed are dropped; passing any of them is reported once
            val marks = owner.pendingMarks
            val markPassed = marks.any { it < playheadMs }
            // The removal happens even when marks are suppressed, so those marks are lost rather
            // than reported later.
            marks.removeAll { it < playheadMs }
            if (markPassed && !owner.marksSuppressed) {
                owner.launch(Dispatchers.IO) {
                    owner.reportMark(playheadMs)
                }
            }

            // Only the latest passed cue is shown, and only while no other cue is active
            val cues = owner.pendingCues
            // The cue that is already active is removed before a new one is chosen.
            cues.removeAll { it.id == owner.activeCueId }
            // Example: with cues at 2000 and 5000 and a playhead of 6000, only 5000 is chosen,
            // both are removed, and 2000 is never shown.
            val passedCue = cues.lastOrNull { it.time < playheadMs }
            cues.removeAll { it.time < playheadMs }
            if (passedCue != null && owner.activeCueId == null) {
                owner.activeCueId = passedCue.id
                owner.launch(Dispatchers.Main) {
                    owner.showCue(passedCue)
                }
            }

            delay(1_000L)
        }
    }
}
