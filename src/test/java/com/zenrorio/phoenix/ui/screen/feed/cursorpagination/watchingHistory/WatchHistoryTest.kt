/*
 * Exercises watch-later, watching history, continue watching and purchases through the view models
 * and interactors that the App's Koin graph provides, with the local backend behind them. Watch
 * points and metadata loads are first sent through suspend calls inside runBlocking. Then the
 * matching view model's LiveData is polled until it stops loading. The screen tests host
 * WatchingHistoryFragment in a plain AppCompat activity and drive its recycler, toolbar menu and
 * confirmation dialog.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory

import org.junit.Rule
import valvovia.MdsBackend
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import org.robolectric.Robolectric
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.LiveData
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFeedViewModel
import common.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MetadataRepository
import watchhistory.WatchingHistoryInteractor

/**
 * Watch later, watching history and continue watching as the app's Koin builds them (App), against
 * the local backend's Mds user stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WatchHistoryTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()
    private val history get() = koin.get<WatchingHistoryInteractor>()

    /**
     * Polls for up to 200 rounds of 20 ms, idling the main looper each time so posted values land.
     * It returns the first non-null value that done accepts, and otherwise fails with the last
     * value seen.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value: $value")
    }

    /**
     * A Resource counts as loaded once isLoading is false, whether it carries data or an error.
     */
    private fun <T> LiveData<Resource<T>>.loaded() = await { !it.isLoading }

    @Test
    fun watchLaterTogglesAFilm() = runBlocking {
        val favorites = koin.get<MetadataRepository>()
        favorites.loadMetadataById(1003)
        favorites.loadMetadataById(1001)
        // After metadata loads for 1003 and then 1001, both films are on the watch-later list,
        // with the later-loaded one listed first.
        var page = koin.get<WatchLaterVodFeedViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("The Northern Lighthouse", "Paper Dragons"), page.items.map { it.title })

        // Refreshing 1001's metadata takes it off the list again; this is the toggle the test
        // checks.
        favorites.refreshMetadataById(1001)
        page = koin.get<WatchLaterVodFeedViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("Paper Dragons"), page.items.map { it.title })
    }

    @Test
    fun historyListsWatchedProgress() = runBlocking {
        // 1003 is sent at its full length, 4800 of 4800, yet history still lists it, and lists it
        // first.
        history.sendWatchPoint("1002", 600, 5700)
        history.sendWatchPoint("1003", 4800, 4800)
        val page = koin.get<WatchingHistoryViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("Paper Dragons", "Summer in Tbilisi"), page.items.map { it.title })
    }

    @Test
    fun historyScreenOpensAFilmAndClearsTheList() {
        runBlocking { listOf("1003", "2001").forEach { history.sendWatchPoint(it, 10, 100) } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WatchingHistoryFragment()).commitNow()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Each call lays the recycler out again and reads every child as a TextView, returning the
        // card titles in order.
        val cards = { recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920); (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text.toString() } }
        val toolbar = activity.findViewById<Toolbar>(R.id.feedToolbar)
        // Waits for both cards and for the toolbar's first menu item to be visible, since the
        // clear step below triggers that item.
        await { cards().size == 2 && toolbar.menu.getItem(0).isVisible }
        recycler.getChildAt(1).performClick() // the film (2001 is a series)
        assertEquals(VodDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Triggering the menu item opens a confirmation dialog. The looper is idled so the dialog
        // is shown before ShadowDialog fetches it, and the positive button confirms the clear.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The list must empty and the empty-state view must show. The backend's history is then
        // checked as well, through loadPage with a null cursor.
        await { cards().isEmpty() && activity.findViewById<TextView>(R.id.emptyState).isShown }
        assertTrue(runBlocking { history.loadPage(null).items.isEmpty() })
    }

    @Test
    fun historyGridHasThePortraitColumnsInPortrait() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WatchingHistoryFragment()).commitNow()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler).layoutManager as GridLayoutManager
        assertEquals(activity.resources.getInteger(R.integer.watching_history_item_portrait_orientation_span_count), grid.spanCount)
    }

    /**
     * A variant of await for conditions on views rather than LiveData, with the same 200 rounds of
     * 20 ms.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("not reached")
    }

    @Test
    fun continueWatchingKeepsOnlyUnfinishedAndDeletingRemovesFromBoth() = runBlocking {
        // 1001 has no duration, 1003 is watched to its end and 1004 has barely started.
        history.sendWatchPoint("1001", 900, null)
        history.sendWatchPoint("1003", 4800, 4800)
        history.sendWatchPoint("1004", 60, 7080)
        // getHistory leaves out the finished 1003 and puts the most recent watch point first.
        assertEquals(listOf("1004", "1001"), history.getHistory(null).items.map { it.id })

        // Deleting 1004 removes it from both lists: the history page and the getHistory list.
        history.deleteItems(listOf("1004"))
        assertEquals(listOf("1003", "1001"), history.loadPage(null).items.map { it.id })
        assertEquals(listOf("1001"), history.getHistory(null).items.map { it.id })
    }

    @Test
    fun clearingTheHistoryEmptiesIt() = runBlocking {
        listOf("1001", "1002", "2001").forEach { history.sendWatchPoint(it, 10, 100) }
        val viewModel = koin.get<WatchingHistoryViewModel>()
        viewModel.feedLiveData.loaded()
        viewModel.clearHistory()
        // clearResult is a separate LiveData from feedLiveData, and true data means the clear
        // succeeded.
        assertEquals(true, viewModel.clearResult.await { !it.isLoading }.data)
        assertTrue(history.loadPage(null).items.isEmpty())
    }

    @Test
    fun myFilmsListOnlyWhatWasBought() {
        fun purchases() = koin.get<com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedViewModel>()
            .feedLiveData.loaded().data!!.items.map { it.title }
        assertEquals(emptyList<String>(), purchases())
        // A purchase of 1004 is made on the backend's user, and the next purchases() call must
        // list it.
        stubs.backend.MdsUserStandIn.of(backend).purchase("1004")
        assertEquals(listOf("The Quiet Witness"), purchases())
    }

    @Test
    fun errorsOfTheServerReachTheScreenState() = runBlocking {
        // Item 999 is unknown to the backend, so loading it throws an ApiBodyException whose
        // message names the item.
        val error = runCatching { koin.get<MetadataRepository>().loadMetadataById(999) }.exceptionOrNull()
        assertTrue(error is ApiBodyException && error.message!!.contains("item 999"))

        // With the backend stopped, the history feed's load ends in an error state rather than
        // staying in loading.
        backend.stop()
        val state = koin.get<WatchingHistoryViewModel>().feedLiveData.loaded()
        assertTrue(state.isError)
    }
}
