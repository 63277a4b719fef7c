package valvovia

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrorio.phoenix.ui.widget.player.toolbar.TvPlayerToolbar

class ToolbarTransitionController(
    val toolbar: TvPlayerToolbar,
    val motionLayout: MotionLayout,
    iconClickHandler: DispatchFunction,
) : TouchOverlayListener {
    var hidden: Boolean = false
    var state: PanelState? = null

    init {
        val iconClickListener = DelegatingAdapter(iconClickHandler, 5)
        val initialVisibility = ControlVisibility.Shown
        toolbar.setOnToolbarIconClickListener(iconClickListener)
    }

    override fun release() {}

    override fun onHiddenChanged(hidden: Boolean) {
        this.hidden = hidden
        // Only the binding content is toggled, and INVISIBLE keeps its space. hide instead sets
        // the whole toolbar GONE, and show leaves visibility unchanged.
        val binding = toolbar.viewBinding
        (binding.content as ConstraintLayout).visibility = if (hidden) 4 else 0
    }

    override fun isControlsShown(): Boolean = !hidden

    override fun hide(event: OverlayEvent) {
        // 8 is View.GONE, so the toolbar takes no layout space.
        toolbar.visibility = 8
    }

    override fun setPurchaseCallback(purchaseCallback: PurchaseCallback) {}

    override fun onControlsVisibilityChanged(controlsVisibility: ControlVisibility) {}

    override fun show() {}

    override fun getView(): View = toolbar
}
