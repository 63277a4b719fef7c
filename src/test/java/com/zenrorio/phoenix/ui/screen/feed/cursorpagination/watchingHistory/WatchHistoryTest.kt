package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory

import android.os.Looper
import androidx.lifecycle.LiveData
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFeedViewModel
import common.Resource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend
import valvovia.ApiConfig
import valvovia.MetadataRepository
import valvovia.StartParam
import watchhistory.WatchingHistoryInteractor

/**
 * Watch later, watching history and continue watching as the app's Koin builds them (App), against
 * the local backend's Mds user stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WatchHistoryTest {
    private lateinit var backend: LocalBackend
    private val koin get() = GlobalContext.get()
    private val history get() = koin.get<WatchingHistoryInteractor>()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        koin.get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin() // App started it; the next test class starts its own
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value: $value")
    }

    private fun <T> LiveData<Resource<T>>.loaded() = await { !it.isLoading }

    @Test
    fun watchLaterTogglesAFilm() = runBlocking {
        val favorites = koin.get<MetadataRepository>()
        favorites.loadMetadataById(1003)
        favorites.loadMetadataById(1001)
        var page = koin.get<WatchLaterVodFeedViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("The Northern Lighthouse", "Paper Dragons"), page.items.map { it.title })

        favorites.refreshMetadataById(1001)
        page = koin.get<WatchLaterVodFeedViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("Paper Dragons"), page.items.map { it.title })
    }

    @Test
    fun historyListsWatchedProgress() = runBlocking {
        history.sendWatchPoint("1002", 600, 5700)
        history.sendWatchPoint("1003", 4800, 4800)
        val page = koin.get<WatchingHistoryViewModel>().feedLiveData.loaded().data!!
        assertEquals(listOf("Paper Dragons", "Summer in Tbilisi"), page.items.map { it.title })
    }

    @Test
    fun continueWatchingKeepsOnlyUnfinishedAndDeletingRemovesFromBoth() = runBlocking {
        history.sendWatchPoint("1001", 900, null)
        history.sendWatchPoint("1003", 4800, 4800)
        history.sendWatchPoint("1004", 60, 7080)
        assertEquals(listOf("1004", "1001"), history.getHistory(null).items.map { it.id })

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
        assertEquals(true, viewModel.clearResult.await { !it.isLoading }.data)
        assertTrue(history.loadPage(null).items.isEmpty())
    }

    @Test
    fun myFilmsListOnlyWhatWasBought() {
        fun purchases() = koin.get<com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedViewModel>()
            .feedLiveData.loaded().data!!.items.map { it.title }
        assertEquals(emptyList<String>(), purchases())
        stubs.backend.MdsUserStandIn.of(backend).purchase("1004")
        assertEquals(listOf("The Quiet Witness"), purchases())
    }

    @Test
    fun errorsOfTheServerReachTheScreenState() = runBlocking {
        val error = runCatching { koin.get<MetadataRepository>().loadMetadataById(999) }.exceptionOrNull()
        assertTrue(error is ApiBodyException && error.message!!.contains("item 999"))

        backend.stop()
        val state = koin.get<WatchingHistoryViewModel>().feedLiveData.loaded()
        assertTrue(state.isError)
    }
}
