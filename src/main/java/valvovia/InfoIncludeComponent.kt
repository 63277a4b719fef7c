package valvovia

import android.view.View
import com.zenrorio.tricoloronline.mobile.databinding.InfoIncludeBinding

/**
 * The shadow under a player overlay's controls: it shows with them (the overlay's motion scene
 * fades it) and takes no input.
 */
class InfoIncludeComponent(private val binding: InfoIncludeBinding) : TouchOverlayListener {
    override val view: View get() = binding.root

    override fun onReset() = Unit

    override fun onHidden() = Unit

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) = Unit

    override fun onPosition(action: DeferredAction?) = Unit

    override fun isInteractive(): Boolean = false

    override fun onVisibilityChanged(hidden: Boolean) = Unit
}
