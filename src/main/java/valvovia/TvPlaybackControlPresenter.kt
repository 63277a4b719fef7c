package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.player.tv.TvPlaybackControlView

/**
 * Presenter for [TvPlaybackControlView].
 */
class TvPlaybackControlPresenter(
    private val view: TvPlaybackControlView,
    private val viewModel: PlaybackControlViewModel
) : TouchOverlayListener {

    private var listener: DeferredAction? = null
    private var timeline: SeekState? = null
    private var controlsLocked = false
    private var allowHide = false
    private var visibilityState = OverlayState.Shown

    init {
        view.setSeekChangeListener(SeekChangeAdapter(this))
    }

    override fun getView(): View = view

    override fun onAttach() {
    }

    override fun setListener(listener: DeferredAction) {
        this.listener = listener
    }

    override fun setVisibilityState(state: OverlayState) {
        if (visibilityState != state) {
            visibilityState = state
            // Popup text is refreshed only on an actual change into FadingIn.
            if (state == OverlayState.FadingIn) {
                view.ppbTimelineProgress.updatePopupText()
            }
        }
    }

    override fun showDoubleTapRewind(event: OverlayEvent) {
        view.setDoubleTapRewindMode(true)
        view.setVisibility(View.VISIBLE)
    }

    override fun setControlsLocked(controlsLocked: Boolean) {
        this.controlsLocked = controlsLocked
        updateVisibility()
    }

    override fun hideDoubleTapRewind() {
        view.setDoubleTapRewindMode(false)
    }

    /**
     * A lock refuses auto-hide; without a timeline, auto-hide is allowed.
     */
    override fun canAutoHide(): Boolean = if (controlsLocked) false else timeline?.isPlaying != true

    private fun updateVisibility() {
        // Only the states with ordinals 0 and 2 may keep the view shown
        val ordinal = visibilityState.ordinal
        // An unlocked view in an allowed state stays shown unless the timeline is known to be
        // playing.
        val shouldBeHidden = if ((ordinal == 0 || ordinal == 2) && !controlsLocked) {
            timeline?.isPlaying == true
        } else {
            true
        }
        // Only INVISIBLE counts as hidden; GONE is treated as shown and is replaced.
        val isHidden = view.getVisibility() == View.INVISIBLE
        // Visibility is set only when it differs from the target.
        if (isHidden != shouldBeHidden) {
            view.setVisibility(if (shouldBeHidden) View.INVISIBLE else View.VISIBLE)
        }
    }

    companion object {
        private val TAG = TvPlaybackControlPresenter::class.simpleName
    }
}
