package valvovia

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The live overlay's switch of its strip between the channel's programmes and the channels on air:
 * [processState] marks the open tab, a tab's click hands it to [onTabClicked].
 */
class FeedSwitcherOverlayComponent(
    private val binding: TextViewsBinding,
    private val motionLayout: MotionLayout,
    private val onTabClicked: (PanelTab) -> Unit,
) : TouchOverlayListener {
    private var hidden = false

    init {
        binding.primary.setOnClickListener { onTabClicked(PanelTab.Epg) }
        binding.secondary.setOnClickListener { onTabClicked(PanelTab.Channels) }
    }

    override val view: View get() = binding.root

    fun processState(tab: PanelTab) {
        binding.primary.isSelected = tab == PanelTab.Epg
        binding.secondary.isSelected = tab == PanelTab.Channels
    }

    override fun onReset() = Unit

    override fun onHidden() {
        binding.primary.setOnClickListener(null)
        binding.secondary.setOnClickListener(null)
    }

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) {
        view.visibility = if (state == OverlayState.Hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun onPosition(action: DeferredAction?) = Unit

    override fun isInteractive(): Boolean = !hidden

    override fun onVisibilityChanged(hidden: Boolean) {
        this.hidden = hidden
    }
}
