/*
 * Checks ScreenRouteMap without starting any app. routes maps a deep_link_value string to a
 * DeepLinkDestination, and sectionOf maps that destination to the MainNavigationEvent of its
 * drawer section. The route helper joins the two lookups and returns null when the string has no
 * entry.
 */
package valvovia

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The deep_link_value of an AppsFlyer link names the screen; its drawer section follows from it. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutesTest {

    /**
     * A missing key yields null before sectionOf is reached, so unknown values never get to it.
     */
    private fun route(value: String): Pair<DeepLinkDestination, MainNavigationEvent>? =
        ScreenRouteMap.routes[value]?.let { it to ScreenRouteMap.sectionOf(it) }

    @Test
    fun filmChannelAndProfileLinksOpenTheirScreensInTheirSections() {
        assertEquals(DeepLinkDestination.FilmDetails to MainNavigationEvent.Films, route("VOD_film"))
        assertEquals(DeepLinkDestination.SeriesDetails to MainNavigationEvent.Series, route("VOD_series"))
        assertEquals(DeepLinkDestination.Channel to MainNavigationEvent.Channels, route("channel"))
        assertEquals(DeepLinkDestination.Profile to MainNavigationEvent.Profile, route("profile_screen"))
    }

    @Test
    fun accountListsBelongToTheProfileSection() {
        for (value in listOf("VOD_screen", "purchases_screen", "watch_later_screen", "history_screen", "promocode_screen")) {
            // The value itself is the assertion message, so a failure names the deep_link_value
            // that broke.
            assertEquals(value, MainNavigationEvent.Profile, route(value)!!.second)
        }
        assertEquals(DeepLinkDestination.FavoriteTv to MainNavigationEvent.Channels, route("feed_channels_favorite"))
    }

    @Test
    fun unknownOrMiscasedValuesNameNoScreen() {
        assertNull(route("nope"))
        assertNull(route("main"))
        // Lookup is case-sensitive: "vod_film" and "main" miss, while "VOD_film" and "MAIN" hit.
        assertNull(route("vod_film"))
        assertEquals(DeepLinkDestination.Main to MainNavigationEvent.Main, route("MAIN"))
    }

    @Test
    fun everyDestinationHasARouteAndASection() {
        // The comparison is between sets, so several values may share one destination, but every
        // destination must be reachable from at least one value.
        assertEquals(DeepLinkDestination.entries.toSet(), ScreenRouteMap.routes.values.toSet())
        // sectionOf is called only to see whether it throws; every entry must map without an
        // exception.
        DeepLinkDestination.entries.forEach { ScreenRouteMap.sectionOf(it) }
    }
}
