package valvovia

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.zenrorio.phoenix.ui.widget.player.toolbar.TvPlayerToolbar

class ToolbarTransitionController(
    val toolbar: TvPlayerToolbar,
    val motionLayout: MotionLayout,
    iconClickHandler: ToolbarIconClickListener,
) : TouchOverlayListener {
    var hidden: Boolean = false
    var state: OverlayState? = null
    /** Applies the newest state once a running transition ends (the R8 UiEventHandler's case 7). */
    var pendingListener: DeferredStateListener? = null

    init {
        val initialVisibility = OverlayState.Shown
        toolbar.onToolbarIconClickListener = iconClickHandler
    }

    override fun onHidden() {}

    override fun onVisibilityChanged(hidden: Boolean) {
        this.hidden = hidden
        // INVISIBLE keeps the toolbar's space while the overlay is hidden.
        toolbar.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun isInteractive(): Boolean = !hidden

    override fun onEvent(event: DoubleTapEvent) {}

    override fun onPosition(action: DeferredAction?) {}

    override fun onStateChanged(state: OverlayState) {
        this.state = state
        // Faded out the toolbar takes no touches and shows nothing, but keeps its space.
        toolbar.visibility = if (state == OverlayState.Hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun onReset() {}

    override val view: View get() = toolbar


}
