package valvovia

import android.app.Activity
import androidx.constraintlayout.motion.widget.MotionLayout
import com.zenrorio.tricoloronline.mobile.R

// Runs one of the fragment's callbacks, chosen by [action].
class SeriesPlayerFragment__FragmentActionHandler(
    @JvmField val fragment: SeriesPlayerFragment,
    @JvmField val action: Int
) : Function1<Any?, Any?> {

    /**
     * The argument type depends on action; a mismatched argument throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        val fragment = this.fragment
        return when (action) {
            0 -> {
                argument as CloseRequest
                // The back press is reported before the activity finishes.
                PlaybackIntent2.reportBackButton(
                    fragment.contentViewModel,
                    PlayerScreenArea.PlayerAndInfoPanel,
                    fragment.contentId,
                    2
                )
                fragment.L().finish()
                Unit
            }
            1 -> {
                val config = argument as DialogConfig
                config.dismissButtonText = fragment.k(R.string.action_close)
                Unit
            }
            2 -> {
                val config = argument as DialogConfig
                config.actionButtonText = fragment.k(R.string.go_to_authorization_button)
                config.dismissButtonText = fragment.k(R.string.action_cancel)
                // Not cancelable, so the dialog closes only through its buttons.
                config.isCancelable = false
                Unit
            }
            3 -> {
                val skipAction = argument as SkipButtonAction
                if (skipAction == SkipButtonAction.SkipClicked) {
                    fragment.overlay.hide()
                    fragment.contentViewModel.reportSkip(fragment.episodeTitle)
                } else {
                    // Continue is reported only when a stream timestamp is known.
                    val playbackInfo = fragment.playerViewModel.playbackInfo.d() as PlaybackInfo?
                    val timestamp: Subtitle? = playbackInfo?.streamTimestamp
                    if (timestamp != null) {
                        fragment.contentViewModel.reportContinue(timestamp, fragment.episodeTitle)
                    }
                }
                // Reports above are already sent; an ordinal other than 0 or 1 fails the assertion
                // and posts no event.
                val event: Any = when (skipAction.ordinal) {
                    0 -> ReplayEvent
                    1 -> ShowControlsEvent
                    else -> {
                        Assertions2.fail()
                        return null
                    }
                }
                fragment.playerEventsViewModel.events.j(event)
                Unit
            }
            4 -> {
                val event = argument as PlayerEvent
                fragment.playerEventsViewModel.events.j(event)
                val motionLayout: MotionLayout = fragment.binding.motionLayout
                // The transition must be set before it is run.
                motionLayout.setTransition(R.id.show_navigation)
                motionLayout.K()
                Unit
            }
            5 -> {
                argument as Unit
                val subscriptions = (fragment.secondaryViewModel.value as PresenterHolder).subscriptions
                // Subscriptions are notified before the activity finishes with result 3.
                subscriptions.j(Unit)
                val activity: Activity = fragment.L()
                activity.setResult(3)
                activity.finish()
                Unit
            }
            6 -> {
                argument as Unit
                // The overlay fades only while the navigation sheet is fully collapsed.
                if (fragment.seriesNavigationOverlay.sheetState.value == SheetState.FullyCollapsed) {
                    fragment.overlay.setFaded(true)
                }
                Unit
            }
            7 -> {
                val isHandled = argument as Boolean
                val playerState = fragment.playerEventsViewModel.playerState.d() as? PlayerState
                // Toggles playback only if the state is known, the press was not already handled,
                // and the player is not locked.
                if (playerState != null && !isHandled && !playerState.isLocked) {
                    if (playerState.isPlaying) {
                        fragment.playerEventsViewModel.events.j(PauseEvent)
                        // Re-read after posting; a null state still reports.
                        val currentState = fragment.playerEventsViewModel.playerState.d() as? PlayerState
                        if (currentState == null || !currentState.isReportingSuppressed) {
                            fragment.contentViewModel.reportPause(fragment.episodeTitle, fragment.contentId)
                        }
                    } else {
                        fragment.playerEventsViewModel.events.j(PlayEvent)
                        val currentState = fragment.playerEventsViewModel.playerState.d() as? PlayerState
                        if (currentState == null || !currentState.isReportingSuppressed) {
                            fragment.contentViewModel.reportPlay(fragment.episodeTitle, fragment.contentId)
                        }
                    }
                }
                Unit
            }
            else -> {
                val config = argument as DialogConfig
                config.dismissButtonText = fragment.k(R.string.action_ok)
                Unit
            }
        }
    }
}
