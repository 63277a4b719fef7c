/*
 * Turns Boolean flow values into player events, with behavior chosen by mode. In mode 0, true
 * reports long buffering unless auto quality is on above the lowest track, and false reports that
 * buffering ended. In any other mode only false emits, as a video pause.
 */
package valvovia

import kotlinx.coroutines.flow.FlowCollector

class PlayerStateCollector(
    private val downstream: FlowCollector<Any>,
    private val player: AdsPlayer,
    private val mode: Int
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        when (mode) {
            // Long buffering listener
            0 -> {
                val tag = player.tag
                when (value) {
                    true -> {
                        logWarning(tag, "connectLongBufferingListener: long buffering detected")

                        // The first track counts as the lowest. With no tracks firstOrNull() is
                        // null, so this is true only if currentQuality is null too.
                        val isLowestQuality = player.currentQuality == player.qualityTracks.firstOrNull()

                        logInfo(tag, "connectLongBufferingListener: is auto mode = ${player.isAutoQuality()}")
                        logInfo(tag, "connectLongBufferingListener: is lowest quality = $isLowestQuality")

                        // For example, auto mode on a middle track emits nothing, while manual
                        // mode, or auto mode on the lowest track, emits LongBufferingChanged.
                        if (!isLowestQuality && player.isAutoQuality()) {
                            logInfo(tag, "connectLongBufferingListener: we are in auto mode and it's not the lowest quality, skip long buffering start")
                            return
                        }

                        downstream.emit(PlayerEvent.LongBufferingChanged(isLowestQuality))
                    }

                    false -> {
                        // This is emitted even when the matching start was skipped above.
                        downstream.emit(PlayerEvent.LongBufferingEnded)
                    }
                }
            }

            // Video start/pause listener
            else -> {
                // In this mode, true values produce no event.
                if (!value) {
                    logInfo(player.tag, "connectVideoStartPauseListener: content video paused")
                    downstream.emit(ContentPlaybackEvent.VideoPaused)
                }
            }
        }
    }
}
