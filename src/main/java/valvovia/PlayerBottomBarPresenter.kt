/*
 * Connects a PlayerBottomBar to a PlayerController. The init block routes the settings, lock and
 * wide-screen icon clicks to controller methods, and updateScaleMode redraws the lock button, the
 * visibility of the other buttons and the aspect-ratio icon from a BottomBarState. As a
 * TouchOverlayListener it exposes the bar as its view and keeps the DeferredAction passed through
 * onPosition. onReset, onHidden, onEvent and onVisibilityChanged do nothing.
 */
package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.player.PlayerBottomBar
import com.zenrorio.tricoloronline.mobile.R

class PlayerBottomBarPresenter(
    playerBottomBar: PlayerBottomBar,
    playerController: PlayerController,
) : TouchOverlayListener {

    var listener: DeferredAction? = null
    val playerBottomBar: PlayerBottomBar = playerBottomBar

    init {
        updateVisibility(OverlayState.Shown)
        playerBottomBar.onBottomBarIconClickListener = object : BottomBarIconClickListener {
            // The stored DeferredAction, if any, runs before the controller is told about the
            // settings click. With no action stored, only the controller call happens.
            override fun onSettingsClicked() {
                listener?.invoke()
                playerController.onPlayerSettingsClick()
            }

            override fun onLockClicked() = playerController.onLockClick()

            override fun onWidePlayerIconClicked() = playerController.onAspectRatioClick()
        }
    }

    override val view: View get() = playerBottomBar

    override fun onReset() = Unit

    override fun onHidden() = Unit

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) = updateVisibility(state)

    fun updateVisibility(visibility: OverlayState) = Unit

    fun updateScaleMode(scaleMode: BottomBarState) {
        val isLocked = scaleMode.isLocked
        val binding = playerBottomBar.viewBinding
        // isLocked is stored on the bar first because the button-visibility step below reads it
        // back from there.
        playerBottomBar.isLocked = isLocked
        val lockButton = binding.lock
        // Locked: the unlocked-action image on the locked background. Unlocked: the locked-action
        // image on a transparent color taken from the current theme.
        if (isLocked) {
            lockButton.setImageResource(R.drawable.v_ic_action_unlocked)
            lockButton.setBackgroundResource(R.drawable.ic_locked_background)
        } else {
            lockButton.setImageResource(R.drawable.v_ic_action_locked)
            lockButton.setBackgroundColor(
                lockButton.resources.getColor(R.color.transparent, lockButton.context.theme)
            )
        }
        // While locked the other buttons keep their space but are hidden
        val hideButtons = playerBottomBar.isLocked
        for (view in listOf<View>(binding.settingsButton, binding.wideSwitcher)) {
            view.visibility = if (hideButtons) View.INVISIBLE else View.VISIBLE
        }

        val aspectRatioModeIconVisible = scaleMode.aspectRatioMode
        // A wide mode shows the narrowscreen icon and any other mode shows the widescreen icon.
        val nextAspectRatioIcon = if (aspectRatioModeIconVisible.isWide) {
            R.drawable.v_ic_narrowscreen
        } else {
            R.drawable.v_ic_widescreen
        }

        playerBottomBar.viewBinding.wideSwitcher.setImageResource(nextAspectRatioIcon)
        // Settings are enabled or disabled from the state on every call, independently of the
        // lock.
        playerBottomBar.setEnabledSettings(scaleMode.isSettingsEnabled)
    }

    /**
     * Replaces any earlier action. Passing null clears it, so later settings clicks go straight to
     * the controller.
     */
    override fun onPosition(listener: DeferredAction?) {
        this.listener = listener
    }

    override fun onVisibilityChanged(hidden: Boolean) = Unit

    override fun isInteractive(): Boolean = true
}
