package valvovia

/** Clicks on the player's bottom bar icons: settings, wide-screen switch and the controls lock. */
interface BottomBarIconClickListener {
    fun onSettingsClicked()
    fun onWidePlayerIconClicked()
    fun onLockClicked()
}
