/*
 * Hosts ChannelsFragment alone in a one-destination navigation graph inside a plain
 * AppCompatActivity, with MdsBackend serving its data. It checks the category list first, then the
 * favourites view the toolbar toggle opens, then back bringing the categories back.
 */
package com.zenrorio.phoenix.ui.screen.channels

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import interactors.FavoriteChannelInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valvovia.MdsBackend
import valvovia.awaitMain

/** The channels section: its categories from the local backend, and the toolbar's favourites toggle narrowing it to the favourites. */
@RunWith(RobolectricTestRunner::class)
class ChannelsScreenTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun theFavouritesToggleNarrowsTheListToTheFavouriteChannels() {
        runBlocking {
            // DrmManager is initialized and a favourite added before the fragment exists, so the
            // first load already includes that favourite.
            GlobalContext.get().get<DrmManager>().initialize()
            GlobalContext.get().get<FavoriteChannelInteractor>().addFavorite(104)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The graph holds only the channels destination, so back from the favourites view is
        // handled inside the fragment.
        host.navController.graph = host.navController.createGraph(startDestination = R.id.menu_channels) {
            fragment<ChannelsFragment>(R.id.menu_channels)
        }
        // Waits until the category list shows exactly three rows. Their FeedHeaderView titles must
        // then be the three categories in this order.
        awaitMain { activity.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        val categories = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("General", "Kids", "News"),
            (0 until 3).map { categories.getChildAt(it).findViewById<FeedHeaderView>(R.id.feedHeader).title })

        // The toggle is found by its tag inside the toolbar.
        activity.findViewById<View>(R.id.app_toolbar).findViewWithTag<View>("favorite-button-tag").performClick()
        val favourites = activity.findViewById<RecyclerView>(R.id.channel_list)
        // Waits until channel_list shows two rows; the assertion reads the title of the second
        // row.
        awaitMain { favourites.childCount == 2 }
        assertEquals("Cartoon Time", favourites.getChildAt(1).findViewById<TextView>(R.id.title).text)
        // While the favourites are shown, the category list's parent is hidden rather than
        // removed.
        assertEquals(View.GONE, (categories.parent as View).visibility)

        // back shows all channels again
        activity.onBackPressedDispatcher.onBackPressed()
        // The looper must drain before the category list's parent becomes visible again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, (categories.parent as View).visibility)
    }
}
