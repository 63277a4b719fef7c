/*
 * Drives a PlayerToolbar as a TouchOverlayListener. Construction wires the toolbar icon click to
 * interactor.onBackClicked. onVisibilityChanged shows or hides the two text views and the back
 * button together, and bindInfo writes ToolbarInfo text into the bound views. The presenter always
 * reports itself as interactive and ignores reset, double-tap, state and hidden events. From
 * onPosition it only keeps the latest DeferredAction in callback.
 */
package valvovia

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.zenrorio.phoenix.ui.widget.player.toolbar.PlayerToolbar

public class PlayerToolbarPresenter(
    val toolbar: PlayerToolbar,
    interactor: ToolbarInteractor
) : TouchOverlayListener {
    /**
     * Latest action passed to onPosition; it is null before the first call or after a null is
     * passed.
     */
    @JvmField
    var callback: DeferredAction? = null

    init {
        toolbar.onToolbarIconClickListener = ToolbarIconClickListener { interactor.onBackClicked() }
        val shownState = OverlayState.Shown
    }

    override val view: View
        get() = toolbar

    override fun isInteractive(): Boolean {
        return true
    }

    override fun onReset() {
        // Nothing to do
    }

    override fun onEvent(event: DoubleTapEvent) {
        // Nothing to do
    }

    override fun onStateChanged(state: OverlayState) {
        // Nothing to do
    }

    override fun onHidden() {
        // Nothing to do
    }

    override fun onPosition(action: DeferredAction?) {
        callback = action
    }

    override fun onVisibilityChanged(hidden: Boolean) {
        val binding = toolbar.viewBinding
        val views = listOf(
            binding.primary as TextView,
            binding.secondary as AppCompatTextView,
            binding.backButton as AppCompatImageButton
        )
        // INVISIBLE rather than GONE keeps each view's layout space, so the toolbar keeps its size
        // while they are hidden.
        views.forEach { it.visibility = if (hidden) View.INVISIBLE else View.VISIBLE }
    }

    public fun bindInfo(info: ToolbarInfo) {
        val title = info.title
        val subtitle = info.subtitle
        val toolbarView = toolbar
        val binding = toolbarView.viewBinding
        (binding.secondary as AppCompatTextView).setText(title)
        val subtitleBinding = toolbarView.viewBinding
        (subtitleBinding.primary as TextView).setText(subtitle)
    }
}
