package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.player.tv.TvPlaybackControlView

/**
 * Presenter for [TvPlaybackControlView].
 */
class TvPlaybackControlPresenter(
    override val view: TvPlaybackControlView,
    private val onSeek: (Long) -> Unit
) : TouchOverlayListener {

    private var listener: DeferredAction? = null
    var timeline: SeekState? = null
    private var controlsLocked = false
    var allowHide = false
    private var visibilityState = OverlayState.Shown

    init {
        // The R8 SeekChangeAdapter: a finished seek (the user's) goes to the overlay. The bar's
        // progress events also come from the player's own updates, so they leave the timeline alone.
        view.seekChangeListener = object : SeekChangeListener {
            override fun onSeekConfirmed(position: Long) {
                allowHide = false
                onSeek(position)
            }
        }
    }

    override fun onReset() {
    }

    override fun onPosition(action: DeferredAction?) {
        this.listener = action
    }

    override fun onStateChanged(state: OverlayState) {
        if (visibilityState != state) {
            visibilityState = state
            updateVisibility()
        }
    }

    override fun onEvent(event: DoubleTapEvent) {
        view.doubleTapRewindMode = true
        view.setVisibility(View.VISIBLE)
    }

    fun setControlsLocked(controlsLocked: Boolean) {
        this.controlsLocked = controlsLocked
        updateVisibility()
    }

    override fun onHidden() {
        view.doubleTapRewindMode = false
    }

    override fun onVisibilityChanged(hidden: Boolean) = Unit

    /**
     * A lock refuses auto-hide; without a timeline, auto-hide is allowed.
     */
    override fun isInteractive(): Boolean = if (controlsLocked) false else timeline?.isError != true

    fun updateVisibility() {
        // Only the states with ordinals 0 and 2 may keep the view shown
        val ordinal = visibilityState.ordinal
        // An unlocked view in an allowed state stays shown unless the timeline is in error.
        val shouldBeHidden = if ((ordinal == 0 || ordinal == 2) && !controlsLocked) {
            timeline?.isError == true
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
