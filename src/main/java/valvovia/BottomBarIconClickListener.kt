package valvovia

/**
 * Clicks on the player's bottom bar icons: settings, wide-screen switch and the controls lock; the
 * live bar (TvPlayerBottomBar) also has live, favourite and disable-advert.
 */
interface BottomBarIconClickListener {
    fun onSettingsClicked()
    fun onWidePlayerIconClicked()
    fun onLockClicked()
    fun onLiveClicked() = Unit
    fun onFavoriteChanged(isFavorite: Boolean) = Unit
    fun onDisableAdvertClicked() = Unit
}
