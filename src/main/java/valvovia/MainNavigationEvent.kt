package valvovia

import com.zenrorio.tricoloronline.mobile.R

/**
 * The sections of the main screen's drawer menu, each with its menu item id. The order is the
 * one MainMenuHandler logs by ordinal: main, two TV sections (channels and the favourite channels),
 * movies, serials, kids, collections, discount, timers, profile.
 */
enum class MainNavigationEvent(@JvmField val menuItemId: Int) {
    Main(R.id.menu_main),
    Channels(R.id.menu_channels),
    FavoriteChannels(R.id.menu_favorite_channels),
    Films(R.id.menu_films),
    Series(R.id.menu_series),
    Kids(R.id.menu_kids),
    Collections(R.id.menu_collections),
    Promotions(R.id.menu_promotions),
    Reminders(R.id.menu_reminders),
    Profile(R.id.menu_profile);

    val id: Int get() = menuItemId

    companion object {
        @JvmField
        val ENTRIES: List<MainNavigationEvent> = entries
    }
}
