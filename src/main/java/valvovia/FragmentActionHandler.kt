/*
 * Routes one callback of a SeriesPlayerFragment: the action index fixed at construction picks a
 * branch. invoke casts its argument to the type that branch expects, so a mismatched argument
 * throws ClassCastException. Branches fill DialogConfig button texts, send PlayerEvent commands
 * through playerEventsViewModel, report events on contentViewModel, or finish the activity. Each
 * branch that completes returns Unit.
 */
package valvovia

import android.app.Activity
import androidx.constraintlayout.motion.widget.MotionLayout
import com.zenrorio.phoenix.core.model.ui.synthetic.StreamTimestamp as Subtitle
import com.zenrorio.tricoloronline.mobile.R
import androidx.activity.OnBackPressedCallback as CloseRequest
import valvovia.ActionDialogSettings as DialogConfig
import valvovia.NextEpisodeEvent as ShowControlsEvent
import valvovia.PlaybackTracker as PlaybackIntent2
import valvovia.UiEventPlace as PlayerScreenArea
import valvovia.SkipAction as SkipButtonAction
import valvovia.StreamState as PlaybackInfo
import valvovia.UiPlayerEvents as PlayerEvent
import valvovia.VodPlayerState as PlayerState

// Runs one of the fragment's callbacks, chosen by [action].
class SeriesPlayerFragment__FragmentActionHandler(
    @JvmField val fragment: SeriesPlayerFragment,
    @JvmField val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        val fragment = this.fragment
        return when (action) {
            // The back button is reported with the PlayerAndInfoPanel area and the content id
            // before the activity finishes.
            0 -> {
                argument as CloseRequest
                PlaybackIntent2.reportBackButton(
                    fragment.contentViewModel,
                    PlayerScreenArea.PlayerAndInfoPanel,
                    fragment.getContentId(),
                    2
                )
                fragment.requireActivity().finish()
                Unit
            }
            1 -> {
                val config = argument as DialogConfig
                config.negativeButtonText = fragment.getString(R.string.action_close)
                Unit
            }
            // With cancellable false, the dialog can only be left through one of its buttons.
            2 -> {
                val config = argument as DialogConfig
                config.positiveButtonText = fragment.getString(R.string.go_to_authorization_button)
                config.negativeButtonText = fragment.getString(R.string.action_cancel)
                config.cancellable = false
                Unit
            }
            3 -> {
                val skipAction = argument as SkipButtonAction
                // SkipClicked fades the overlay and reports a skip. Any other action reports a
                // segment press, and only when the stream state carries a timestamp.
                if (skipAction == SkipButtonAction.SkipClicked) {
                    fragment.overlay.setFaded(true)
                    fragment.contentViewModel.reportWatchSkipPressed(fragment.getEpisodeTitle())
                } else {
                    val playbackInfo = fragment.playerViewModel.streamState.value as PlaybackInfo?
                    val timestamp: Subtitle? = playbackInfo?.streamTimestamp
                    if (timestamp != null) {
                        fragment.contentViewModel.reportWatchSegmentPressed(timestamp, fragment.getEpisodeTitle())
                    }
                }
                // Ordinal 0 maps to ReplayEvent and 1 to ShowControlsEvent; any higher ordinal
                // throws.
                val event: Any = when (skipAction.ordinal) {
                    0 -> ReplayEvent
                    1 -> ShowControlsEvent
                    else -> {
                        throw NoWhenBranchMatchedException()
                        return null
                    }
                }
                fragment.playerEventsViewModel.commands.send(event as PlayerEvent)
                Unit
            }
            4 -> {
                // The event is sent first, then the root MotionLayout switches to the
                // show_series_navigation transition and runs it to its end.
                val event = argument as PlayerEvent
                fragment.playerEventsViewModel.commands.send(event)
                val motionLayout: MotionLayout = fragment.viewBinding.root
                motionLayout.setTransition(R.id.show_series_navigation)
                motionLayout.transitionToEnd()
                Unit
            }
            5 -> {
                argument as Unit
                val subscriptions = (fragment.presenterHolderLazy.value as PresenterHolder).subscriptions
                // subscriptions is set before result code 3 is stored and the activity finishes.
                subscriptions.setValue(Unit)
                val activity: Activity = fragment.requireActivity()
                activity.setResult(3)
                activity.finish()
                Unit
            }
            6 -> {
                argument as Unit
                // The overlay is faded only when the navigation sheet is fully collapsed.
                if (fragment.seriesNavigationOverlay.sheetState.value == SheetState.FullyCollapsed) {
                    fragment.overlay.setFaded(true)
                }
                Unit
            }
            7 -> {
                // Nothing happens when the argument is true, when fragment.locked is true, or when
                // events holds no PlayerState.
                val isHandled = argument as Boolean
                val playerState = fragment.playerEventsViewModel.events.value as? PlayerState
                if (playerState != null && !isHandled && !fragment.locked) {
                    // This toggles playback: a playing state sends PauseEvent, otherwise
                    // PlayEvent. The state is re-read after the send, and the report is skipped
                    // only when that state has isReportingSuppressed set.
                    if (playerState.isPlaying) {
                        fragment.playerEventsViewModel.commands.send(PauseEvent)
                        val currentState = fragment.playerEventsViewModel.events.value as? PlayerState
                        if (currentState == null || !currentState.isReportingSuppressed) {
                            fragment.contentViewModel.reportTimelinePause(fragment.getEpisodeTitle(), fragment.getContentId())
                        }
                    } else {
                        fragment.playerEventsViewModel.commands.send(PlayEvent)
                        val currentState = fragment.playerEventsViewModel.events.value as? PlayerState
                        if (currentState == null || !currentState.isReportingSuppressed) {
                            fragment.contentViewModel.reportTimelinePlay(fragment.getEpisodeTitle(), fragment.getContentId())
                        }
                    }
                }
                Unit
            }
            else -> {
                val config = argument as DialogConfig
                config.negativeButtonText = fragment.getString(R.string.action_ok)
                Unit
            }
        }
    }
}
