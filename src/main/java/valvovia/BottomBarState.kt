package valvovia

/** How the picture fills the screen: wide (cropped to the screen) or whole. */
data class AspectRatioMode(val isWide: Boolean)

/** The player's bottom bar: the controls locked, the picture's mode, and whether settings may open. */
data class BottomBarState(val isLocked: Boolean, val aspectRatioMode: AspectRatioMode, val isSettingsEnabled: Boolean)

/** The bottom bar's side of its screen: settings, the lock and the picture's mode. */
interface PlayerController {
    fun onPlayerSettingsClick()
    fun onLockClick()
    fun onAspectRatioClick()
}

/** The timeline's side of its screen: a drag started, and where it let go (seconds). */
interface SeekCallbacks {
    fun onSeekStarted()
    fun onSeekTo(positionSeconds: Long)
}
