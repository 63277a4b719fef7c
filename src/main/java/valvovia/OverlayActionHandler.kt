package valvovia

import android.view.View
import kotlin.Pair

// caseIndex selects which overlay action this handler performs
class OverlayActionHandler(
    val host: TvPlayerOverlayFragment,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * The type of p1 depends on caseIndex: View, Boolean, Pair<Channel3, Boolean> or Unit. Any
     * other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val view = p1 as View
            val vm = host.streamingViewModel
            // Unit carries no data, so the assignment itself is the signal.
            vm.streamingProgress.value = Unit
            Unit
        }

        1 -> {
            val booleanParam = p1 as Boolean
            when (host.playbackViewModel.playerStatus) {
                is PlayerStatusPlaying -> {
                    // If the state is not a TvPlayerState, nothing is toggled.
                    val playerState = host.playerViewModel.state.value as? TvPlayerState
                    if (playerState != null) {
                        val channelData = playerState.channel
                        // Only a false argument toggles playback. True leaves the player as it is.
                        if (!booleanParam) {
                            if (playerState.isPlaying) {
                                // A playing stream is paused, and a paused one is resumed and
                                // shows the play info.
                                host.playerViewModel.events.value = PauseEvent
                                host.infoPanelViewModel.showInfo(
                                    channelData,
                                    host.playerStatusValue,
                                    EntityTypeTag.InfoPanel,
                                )
                                host.infoPanelViewModel.hideInfo()
                            } else {
                                host.playerViewModel.events.value = PlayEvent
                                host.infoPanelViewModel.showPlayInfo(
                                    channelData,
                                    host.playerStatusValue,
                                    EntityTypeTag.InfoPanel,
                                )
                            }
                        }
                    }
                    Unit
                }

                PlayerStatusBlocked.BecauseOfBlackout -> {
                    host.blackoutViewModel.value.showBlackoutIfNeeded(host.playerStatusValue)
                    Unit
                }

                PlayerStatusBlocked.OtherReasons -> Unit
                else -> {
                    // An unhandled status is reported and returns null instead of Unit.
                    ErrorReporter.report()
                    null
                }
            }
        }

        2 -> {
            // The cast is unchecked, so wrong pair element types fail only when they are used.
            val (channel, isViewportVisible) = p1 as Pair<Channel3, Boolean>
            val vm = host.streamingViewModel
            val channelId = channel.id
            val catchUpContentStatus = channel.getCatchUpContentStatus()
            val timeShiftDepthInSeconds = channel.getDepthInSeconds()
            val catchUpStartTimeInHours = channel.getDeviationInHours()
            vm.update(
                newChannelId = channelId,
                newContentStatus = catchUpContentStatus,
                newCatchUpDepthInSeconds = timeShiftDepthInSeconds,
                newDeviationInHours = catchUpStartTimeInHours,
                newIsViewportVisible = isViewportVisible,
            )
            Unit
        }

        else -> {
            // The cast only asserts that the argument is Unit.
            p1 as Unit
            val overlay = host.overlay
            overlay.setOverlayVisible(true)
            Unit
        }
    }
}
