/*
 * Dispatches LiveTvFragment overlay callbacks by caseIndex: a click posts to streaming progress, a
 * play/pause toggle is checked against the block reason, a channel change is forwarded to the
 * streaming view model, and overlay component state is restored.
 */
package valvovia

import android.view.View
import kotlin.Pair

// caseIndex selects which overlay action this handler performs
class OverlayActionHandler(
    val host: LiveTvFragment,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * The type of p1 depends on caseIndex: View, Boolean, Pair<TvChannel, Boolean> or Unit. Any
     * other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val view = p1 as View
            val vm = host.getStreamingViewModel()
            // Posting Unit to streamingProgress signals observers without carrying a payload.
            vm.streamingProgress.value = Unit
            Unit
        }

        1 -> {
            val booleanParam = p1 as Boolean
            when (val status = host.getStreamingViewModel().blockReason) {
                NotBlocked -> {
                    val playerState = host.getPlayerViewModel().events.value as? TvPlayerState
                    if (playerState != null) {
                        val channelData = playerState.channel
                        // Only a false flag toggles playback; true leaves the player untouched, as
                        // does a missing state or one that is not a TvPlayerState.
                        if (!booleanParam) {
                            if (playerState.isPlaying) {
                                host.getPlayerViewModel().commands.send(PauseEvent)
                                host.getInfoPanelViewModel().onPausePressed(
                                    channelData,
                                    host.getPlayerStatus(),
                                    Place.InfoPanel,
                                )
                                // Pausing also cancels the info panel timer; resuming does not
                                // restart it here.
                                host.getInfoPanelViewModel().cancelTimer()
                            } else {
                                host.getPlayerViewModel().commands.send(PlayEvent)
                                host.getInfoPanelViewModel().onPlayPressed(
                                    channelData,
                                    host.getPlayerStatus(),
                                    Place.InfoPanel,
                                )
                            }
                        }
                    }
                    Unit
                }

                Blocked.BecauseOfBlackout -> {
                    // Re-applies the current blackout state to the fragment when one is set.
                    host.blackoutViewModel.blackoutStateLiveData.value?.let(host::onBlackoutStateChanged)
                    Unit
                }

                Blocked.OtherReasons -> Unit
                else -> {
                    ErrorReporter.report("play/pause: $status")
                    null
                }
            }
        }

        2 -> {
            // The pair holds the channel first and viewport visibility second; the channel's id,
            // catch-up status, time-shift depth and catch-up deviation go to update in that order.
            val (channel, isViewportVisible) = p1 as Pair<TvChannel, Boolean>
            val vm = host.getStreamingViewModel()
            val channelId = channel.id
            val catchUpContentStatus = channel.catchUpContentStatus
            val timeShiftDepthInSeconds = channel.depthInSeconds
            val catchUpStartTimeInHours = channel.deviationInHours
            vm.update(
                channelId,
                catchUpContentStatus,
                timeShiftDepthInSeconds,
                catchUpStartTimeInHours,
                isViewportVisible,
            )
            Unit
        }

        else -> {
            // Casting to Unit throws ClassCastException for any other argument before the restore
            // runs.
            p1 as Unit
            val overlay = host.overlay
            overlay.componentManager.restoreState(true)
            Unit
        }
    }
}
