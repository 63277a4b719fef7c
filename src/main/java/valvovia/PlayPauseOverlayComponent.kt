package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.PlayPauseView

/**
 * The play/pause button in the middle of a player overlay. A click hands [onClick] whether the
 * overlay had faded out ([isOverlayHidden]; such a tap only shows the overlay); the player's state
 * comes back through [processState].
 */
class PlayPauseOverlayComponent(
    override val view: PlayPauseView,
    private val isOverlayHidden: () -> Boolean,
    private val onClick: (Boolean) -> Unit,
) : TouchOverlayListener {

    /** What the button shows: the play icon (paused), the pause icon (playing), or nothing. */
    data class State(val viewState: PlayPauseState)

    private var hideAction: DeferredAction? = null

    init {
        view.setOnClickListener { onClick(isOverlayHidden()) }
    }

    fun processState(state: State) {
        when (state.viewState) {
            PlayPauseState.ShowingPlayButton -> view.showPlayButton()
            PlayPauseState.ShowingPauseButton -> view.showPauseButton()
            PlayPauseState.Hidden -> view.hideLayers()
        }
    }

    override fun onReset() = Unit

    override fun onHidden() {
        view.setOnClickListener(null)
    }

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) {
        // The button takes clicks only while the overlay shows it.
        view.isClickable = state == OverlayState.Shown || state == OverlayState.FadingIn
    }

    override fun onPosition(action: DeferredAction?) {
        hideAction = action
    }

    override fun isInteractive(): Boolean = view.visibility == View.VISIBLE

    override fun onVisibilityChanged(hidden: Boolean) = Unit
}
