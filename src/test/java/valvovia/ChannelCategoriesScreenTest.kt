/*
 * Hosts the channel screens in a bare AppCompatActivity and polls the main looper until their
 * views show what the MdsBackend rule serves. The tests cover the categories list and its grid
 * mode, the error shown when the backend is stopped, and the empty favourites list. One test adds
 * a favourite on the channel's player, TvStreamingActivity, and then finds it in the favourites
 * list. Each test hosts a new activity. The After method clears the server property, so no test
 * sees one left by another.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import org.junit.Rule
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.views.toolbar.ToggleImageButton
import com.zenrorio.walle.Walle
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel list screen on the App's Koin, its line-up and guide from the local backend. */
@RunWith(RobolectricTestRunner::class)
class ChannelCategoriesScreenTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend

    /**
     * The AppCompat theme is set before setup() creates the activity, since AppCompat widgets need
     * it. commitNow attaches the fragment at once, so its views can be looked up straight after
     * open returns.
     */
    private fun open(screen: Fragment = ChannelCategoriesFragment()): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return activity
    }

    /**
     * Loading runs off the main thread, so each round idles the main looper and then sleeps 20 ms.
     * That allows up to 1000 rounds, about 20 seconds, before the test fails.
     */
    private fun AppCompatActivity.await(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }

    /**
     * Only the attached child views are returned, not every adapter item, so the counts below are
     * rows that are actually laid out.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theCategoriesShowTheirChannelsWithWhatIsOnNow() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Three rows, one for each category: General, Kids and News.
        activity.await { list.childCount == 3 }
        assertEquals(listOf("General", "Kids", "News"), list.rows().map { it.findViewById<FeedHeaderView>(R.id.feedHeader).title })
        // Row 2 is News. Its channels sit in a nested RecyclerView that fills in on its own, so
        // the test waits for it separately.
        val news = list.getChildAt(2).findViewById<RecyclerView>(R.id.feedRecyclerView)
        activity.await { news.childCount == 1 }
        val card = news.getChildAt(0)
        assertEquals("City News 24", card.findViewById<TextView>(R.id.channel_name).text)
        assertEquals("News Hour", card.findViewById<TextView>(R.id.event_name).text)
        // an all-day programme runs to midnight
        assertEquals("00:00 – 24:00", card.findViewById<TextView>(R.id.event_time).text)

        // the grid: each category's title over its channels' logos
        ViewModelProvider(activity)[LayoutModeState::class.java].modeLiveData.value = LayoutMode.Grid
        // Setting the mode on the activity's LayoutModeState switches the list to the grid. The
        // test waits until some row is a channel cell with a logo.
        activity.await { list.rows().any { it.findViewById<View>(R.id.iv_channel_logo) != null } }
        // In the grid the category title is a plain TextView row. It is followed by the cells for
        // that category's channels.
        assertEquals("General", (list.getChildAt(0) as TextView).text)
        assertEquals("First Local", list.getChildAt(1).findViewById<ImageView>(R.id.iv_channel_logo).contentDescription)
        // a cell (ChannelViewHolder) hands its channel to the player
        list.getChildAt(1).performClick()
        assertEquals(TvStreamingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnreachableBackendShowsTheError() {
        // The backend is stopped before the screen opens, so the first load fails and the status
        // text is shown.
        backend.stop()
        val activity = open()
        val status = activity.findViewById<TextView>(R.id.status_text)
        activity.await { status.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.channels_load_error), status.text)
    }

    @Test
    fun aChannelAddedToFavouritesOnItsScreenIsStoredAndListedThere() {
        val koin = GlobalContext.get()
        val app = RuntimeEnvironment.getApplication()
        signInThroughTheApp(backend.baseUrl)
        ProgramStart.process(app)
        val catalog = koin.get<ChannelLineup>() as ChannelCatalog
        // Under Robolectric, openDetails only records the started intent. nextStartedActivity
        // takes that intent, and buildActivity creates the player from it.
        TvStreamingActivity.openDetails(app, runBlocking { catalog.load(); catalog.findChannel("102")!! }, null, null)
        val player = Robolectric.buildActivity(TvStreamingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val favourite = player.get().window.decorView.findViewWithTag<ToggleImageButton>("favorite-button-tag")
        // The test waits for channel 102 to be the player's current channel before the tap, so the
        // favourite applies to that channel.
        player.get().await { player.get().presenter.dataStore.currentChannel().id == "102" }
        favourite.performClick()
        player.get().updatePlayerUi() // as the player's each-second refresh does while the request runs
        // The backend's favourites must become exactly the set {"102"}, and only then is the
        // toggle checked.
        player.get().await { backend.channels.favorites == setOf("102") }
        assertTrue(favourite.isChecked)
        // The player is torn down before the favourites screen opens in a new activity.
        player.pause().stop().destroy()
        Walle.reset() // later tests start signed out

        val activity = open(FavoriteChannelsFragment())
        val list = activity.findViewById<RecyclerView>(R.id.channel_list)
        // Two rows: the section title first, then the one favourite channel.
        activity.await { list.childCount == 2 }
        assertEquals(activity.getString(R.string.favorites_channels_title), list.getChildAt(0).findViewById<TextView>(R.id.title).text)
        assertEquals("City News 24", list.getChildAt(1).findViewById<TextView>(R.id.title).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)
        // a tap reports the choice (ChannelAnalytics) and opens the channel's player
        list.getChildAt(1).performClick()
        assertEquals(TvStreamingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @After
    fun clearServer() { System.clearProperty(ServerSettings.PROPERTY) }

    @Test
    fun withoutFavouritesTheFavouritesListSaysHowToAddThem() {
        // The DRM manager is initialised without any sign-in in this test, and the favourites list
        // then shows its empty state.
        runBlocking { GlobalContext.get().get<DrmManager>().initialize() }
        val activity = open(FavoriteChannelsFragment())
        val empty = activity.findViewById<View>(R.id.empty_state)
        activity.await { empty.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.favorites_channels_no_content), activity.findViewById<TextView>(R.id.text_view).text)
    }
}
