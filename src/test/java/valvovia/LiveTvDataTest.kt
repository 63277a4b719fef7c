/*
 * Drives the Koin-bound live TV pieces against the local backend that MdsBackend starts fresh for
 * each test. These are ChannelCatalog, ChannelsViewModel, the guide Repository,
 * FavoriteChannelRepository, the favourites feed view model and FavoriteChannelsStore.
 * Favourite-channel calls come after DrmManager.initialize; before it, the favourites list comes
 * back empty. View-model results arrive asynchronously, so they are read by idling the Robolectric
 * main looper in a polling loop.
 */
package valvovia

import org.junit.Rule
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.viewmodel.channels.ChannelsViewModel
import common.Resource
import com.zenrorio.phoenix.viewmodel.cursor.FavoriteChannelsFeedViewModel
import interactors.ChannelsInteractor
import interactors.FavoriteChannelInteractor
import paging.CursorPage
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Channels, programme guide and favourite channels as the app's modules join them, on the local backend. */
@RunWith(RobolectricTestRunner::class)
class LiveTvDataTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()

    @Test
    fun channelListShowsTheCategoriesWithTheirPlayableChannels() = runBlocking {
        val catalog = koin.get<ChannelLineup>() as ChannelCatalog
        // load returns the categories that are shown, and the catalog also answers findChannel and
        // channelsState.
        val categories = catalog.load()
        // the empty Radio category is dropped, the hidden Weather Now channel is left out
        assertEquals(listOf("General", "Kids", "News"), categories.map { it.name })
        assertEquals(listOf("First Local", "City News 24", "Cinema Hall"), categories[0].channels.map { (it as TvChannel).name })
        // News holds 102, the same channel listed under General.
        assertEquals(listOf("102"), categories[2].channels.map { (it as TvChannel).id })
        assertEquals("${backend.baseUrl}/live/101/index.m3u8", catalog.findChannel("101")?.streamUrl)
        assertEquals(4, catalog.channelsState.value?.size)
    }

    @Test
    fun channelsScreenModelPublishesLoadingThenTheNumberedCategories() {
        val viewModel = koin.get<ChannelsViewModel>()
        viewModel.loadChannels()
        // Right after loadChannels, before the looper is idled, the LiveData already holds a
        // loading Resource.
        assertTrue(viewModel.channelsLiveData.value!!.isLoading)
        val shown = awaitResult(viewModel)
        // Positions are numbered 0, 1, 2 in list order.
        assertEquals(listOf("General" to 0, "Kids" to 1, "News" to 2), shown.data!!.map { it.name to it.position })

        // the backend cannot be reached: an error instead of a list
        backend.stop()
        // A second view model from Koin makes a new load against the stopped backend.
        val failing = koin.get<ChannelsViewModel>()
        failing.loadChannels()
        assertTrue(awaitResult(failing).isError)
    }

    /**
     * Runs up to 100 rounds of idling the main looper and sleeping 50 ms, and returns the first
     * Resource that is no longer loading. It throws if none arrives.
     */
    private fun awaitResult(viewModel: ChannelsViewModel): Resource<List<RestCategory>> {
        repeat(100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            viewModel.channelsLiveData.value?.takeUnless { it.isLoading }?.let { return it }
            Thread.sleep(50)
        }
        error("no result")
    }

    @Test
    fun programmeGuideListsTheChannelsDayAndItsCurrentProgramme() = runBlocking {
        val guide = koin.get<Repository>()
        val day = Instant.now().truncatedTo(ChronoUnit.DAYS)
        // The result may include programmes that start before the day begins, so only those from
        // day onwards are compared by name.
        val programs = guide.fetchSince("101", day, 1)
        assertEquals(listOf("Morning Show", "Northern Lights", "Midday Films", "Evening News", "Late Talk"),
            programs.filter { it.startTime >= day.toEpochMilli() }.map { it.name })
        // The guide has no gaps: each programme ends where the next one starts.
        assertTrue(programs.zipWithNext().all { (a, b) -> a.endTime == b.startTime })

        val now = System.currentTimeMillis()
        // fetchByKey gives channel 104's current programme and the one after it.
        val (current, next) = guide.fetchByKey("104")
        assertTrue(current.startTime <= now && now < current.endTime)
        assertEquals(current.endTime, next.startTime)
        // The unknown id x gets no map entry at all rather than an empty one.
        assertEquals(setOf("101", "104"), guide.fetchByIds(listOf("101", "104", "x")).keys)
    }

    @Test
    fun favouriteChannelsAreAddedListedAndRemovedOnceDrmIsReady() = runBlocking {
        val favorites = koin.get<FavoriteChannelRepository>()
        // before the DRM session is ready nothing is asked
        assertTrue(favorites.fetchVisibleChannels("", 10).itemList.isEmpty())
        koin.get<DrmManager>().initialize()

        // As the listings below show, getChannel adds the channel to the favourites and
        // getChannelDetails later removes it.
        favorites.getChannel(104)
        favorites.getChannel(101)
        // The empty cursor asks for the first page, and a page size of 1 shows that the favourites
        // are listed in the order they were added.
        val page = favorites.fetchVisibleChannels("", 1)
        assertEquals(listOf("104"), page.itemList.map { (it as TvChannel).id })
        // pagination.after is the cursor for the next page.
        assertEquals(listOf("101"), favorites.fetchVisibleChannels(page.pagination!!.after!!, 1).itemList.map { (it as TvChannel).id })

        favorites.getChannelDetails(104)
        assertEquals(listOf("101"), favorites.fetchVisibleChannels("", 10).itemList.map { (it as TvChannel).id })
        try {
            favorites.getChannel(999)
            fail("an unknown channel is refused")
        } catch (e: ApiBodyException) {
            // Adding the unknown channel 999 fails with an ApiBodyException whose code is 400.
            assertEquals(400, e.code)
        }
    }

    @Test
    fun favouritesListShowsAnAddedChannelWithItsCurrentProgramme() = runBlocking {
        koin.get<DrmManager>().initialize()
        // the channel list loads the line-up and what is on now
        koin.get<ChannelsInteractor>().observeChannelGroups().blockingFirst()
        // The blocking call above has already loaded the line-up and the current programmes before
        // the favourite is added.
        koin.get<FavoriteChannelInteractor>().addFavorite(102)

        val viewModel = koin.get<FavoriteChannelsFeedViewModel>()
        var page: CursorPage<ChannelItem>? = null
        // While feedLiveData has no data, a round sleeps 50 ms. Once data is there, page takes it
        // and the next round starts at once.
        repeat(100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            page = viewModel.feedLiveData.value?.data ?: return@repeat Thread.sleep(50)
        }
        // single requires exactly one favourite row.
        val row = page!!.items.single()
        assertEquals("City News 24", row.channel.name)
        assertEquals("News Hour", row.eventName)
        assertTrue(row.isTracking)
    }

    @Test
    fun localFavouritesAreUploadedAndThenForgotten() = runBlocking {
        koin.get<DrmManager>().initialize()
        val store = koin.get<FavoriteChannelsStore>()
        // "legacy" is not a channel the backend knows; only 102 and 103 end up among the backend's
        // favourites, and the local store is emptied afterwards.
        store.favoriteChannels.addAll(listOf("102", "103", "legacy"))
        koin.get<FavoriteChannelRepository>().syncFavorites()
        assertEquals(setOf("102", "103"), backend.channels.favorites)
        assertTrue(store.favoriteChannels.isEmpty())
    }
}
