/*
 * Builds the feed view models from the app's network, startup and feed Koin modules against a
 * LocalBackend started for each test, and checks what each feed loads: home rows, film and filter
 * results with their orderings, genre tabs, search, person pages, collections and the player's
 * similar row. setUp points ApiConfig's MDS URL at the backend, starts Koin with a small extra
 * module, marks the device online and runs the connection check once. Each feed gets a FeedData as
 * its Koin parameter and is read once its LiveData leaves loading, which settle polls on the main
 * looper.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination

import android.app.Application
import android.os.Looper
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.paging.PagingPagination
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film.FilmFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.genre.GenreFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations.UserRecommendationFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person.PersonWorksFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.SearchFeedViewModel
import com.zenrorio.phoenix.viewmodel.GenreHostViewModel
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import com.zenrorio.phoenix.ui.screen.player.vod.PlayerSimilarContentFeedViewModel
import feedtype.EntityFeedType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import kotlinx.coroutines.runBlocking
import valvovia.ApiConfig
import valvovia.ConnectionType
import valvovia.ConnectivityChecker
import valvovia.ProvidenceModule
import valvovia.StartupModule
import valvovia.FeedModule
import valvovia.NetworkModule
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingViewModel
import valvovia.MultiselectViewModel
import valvovia.NetworkStatusProvider
import valvovia.PersonDetailsViewModel
import valvovia.StartParam

/**
 * The paged feeds (collection, person's works, search, genre, the film player's similar row) as the
 * app's FeedModule builds them, over the local backend's catalogue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffsetFeedViewModelTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend and base URL.
     */
    private lateinit var backend: LocalBackend
    private lateinit var koin: Koin
    /**
     * One ApiConfig per test instance, registered as a Koin single below, so
     * errorsAreTheServersTextOrTheMissingNetwork can repoint the MDS URL in the middle of a test.
     */
    private val config = ApiConfig()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        // This must be set before any feed loads; a later test changes this same entry to make
        // requests fail.
        config.startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The Mds errors read the start sequence's connection checker (StartupModule, with its tracker).
            modules(NetworkModule.INSTANCE, ProvidenceModule.INSTANCE, StartupModule.INSTANCE, FeedModule.INSTANCE, module {
                single<OkHttpClient> { OkHttpClient() }
                single { config }
                single { NetworkStatusProvider(androidContext()) }
                single { valvovia.ResponseConverter(get()) }
                // ChannelCatalog is built by hand from a ServiceProvider on the Mds environment
                // with the named BASE_API_BUILDER, using UTC. It is also bound as ChannelLineup,
                // so both types resolve to it.
                single { valvovia.ChannelCatalog(valvovia.ServiceProvider(config, valvovia.ApiEnvironment.Mds, valvovia.FavoriteChannelsApi::class, get(org.koin.core.qualifier.named("BASE_API_BUILDER"))), valvovia.ResponseConverter(kotlinx.serialization.json.Json), java.time.ZoneId.of("UTC")) } bind valvovia.ChannelLineup::class
            })
        }.koin
        // The phone is online, and the start sequence's connection check has run.
        ProgramStart.online(RuntimeEnvironment.getApplication())
        // The checker's state is computed once here, before any feed is built.
        runBlocking { koin.get<ConnectivityChecker>().updateConnectionState() }
    }

    @After
    fun tearDown() {
        // A global Koin context can be started only once, so stopping it here lets the next test's
        // startKoin run.
        stopKoin()
        backend.stop()
    }

    /**
     * Passes a FeedData holding the id, an empty title, the type and the optional search query or
     * person post as the view model's Koin parameter, then waits for its first load to end.
     */
    private inline fun <reified T : BaseOffsetFeedViewModel> feed(id: String, type: EntityFeedType, query: String? = null, post: String? = null) =
        koin.get<T> { parametersOf(FeedData(id, "", type, searchQuery = query, personPostId = post)) }.settled()

    /** Runs the main looper until the feed's load has ended. */
    private fun BaseOffsetFeedViewModel.settled(): common.Resource<feedmodel.SimilarFilmsResult> {
        // Waits up to ten seconds. If the value is still null then, the !! throws; if it is still
        // loading, the caller's assertions see that state.
        settle { feedLiveData.value?.isLoading == false }
        return feedLiveData.value!!
    }

    private fun settle(done: () -> Boolean) {
        // Unlike the await helpers elsewhere, this does not throw on timeout: after ten seconds it
        // simply returns, and the caller's checks decide.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A null title becomes an empty string, so titles compare as plain strings.
     */
    private fun common.Resource<feedmodel.SimilarFilmsResult>.titles() = data!!.items.map { it.title.orEmpty() }

    @Test
    fun aHomeFeedListsTheCatalogueCardsOfItsRow() {
        assertEquals(listOf("Harbour Street", "Paper Dragons", "The Northern Lighthouse", "Little Inventors", "The Quiet Witness"),
            feed<HomePageFeedViewModel>("f-popular", EntityFeedType.HOME_PAGE_IP_VOD).titles())
    }

    @Test
    fun aFilmFeedTakesTheChosenOrderingAndRecommendationsComeMostPopularFirst() {
        // Newest sorts by -year, so this film feed returns the same five f-popular cards as the
        // home row but in a different order.
        val newest = OrderingConfiguration("Newest", "-year", 1)
        // The ordering goes into the shared FiltersParameterHolder before the view model is built,
        // and orderingData is expected to hold it at once.
        koin.get<FiltersParameterHolder>().parameters = listOf(FiltersParameterItem.OrderingParameter(listOf(newest), newest))
        val films = koin.get<FilmFeedViewModel> { parametersOf(FeedData("f-popular", "", EntityFeedType.HOME_PAGE_IP_VOD)) }
        assertEquals(newest, films.orderingData.value)
        assertEquals(listOf("Harbour Street", "The Northern Lighthouse", "Little Inventors", "Paper Dragons", "The Quiet Witness"), films.settled().titles())
        // Only the first three recommendations are compared, so any cards after them may come in
        // any order.
        val recommended = koin.get<UserRecommendationFeedViewModel>().settled()
        assertEquals(listOf("Harbour Street", "Paper Dragons", "The Northern Lighthouse"), recommended.titles().take(3))
    }

    @Test
    fun similarContentListsTheOtherItemsSharingAGenre() {
        // This feed takes the item id itself as its parameter, not a FeedData. The titles are
        // compared as a set, so their order is not checked.
        val similar = koin.get<com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent.SimilarContentFeedViewModel> { parametersOf("1005") }
        assertEquals(setOf("Summer in Tbilisi", "Little Inventors"), similar.settled().titles().toSet())
    }

    @Test
    fun aCollectionFeedListsItsItemsWithThePagingOfItsFirstPage() {
        // c-storms holds three items, so a single page fits them all.
        val page = feed<CollectionItemFeedViewModel>("c-storms", EntityFeedType.VOD_COLLECTION_FEED_ITEMS)
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness", "Harbour Street"), page.titles())
        // The page size is the server's (20), the total the server's count.
        assertEquals(20, page.data!!.pagination?.limit)
        assertEquals(3, page.data!!.pagination?.count)
    }

    @Test
    fun searchFindsTheItemsThatHoldTheWordAndAnEmptyQueryNothing() {
        assertEquals(listOf("Harbour Street", "The Northern Lighthouse", "The Quiet Witness"),
            feed<SearchFeedViewModel>("", EntityFeedType.SEARCH_VOD, query = "storm").titles())
        assertEquals(listOf("Ilya Belov"), feed<SearchFeedViewModel>("", EntityFeedType.SEARCH_PERSON, query = "belov").titles())
        // A feed without a query searches for "", which finds nothing.
        assertEquals(emptyList<String>(), feed<SearchFeedViewModel>("", EntityFeedType.SEARCH_VOD).titles())
        // A feed type that search does not handle ends with an UnsupportedOperationException held
        // as the Resource's error, not thrown to the test.
        assertTrue(feed<SearchFeedViewModel>("", EntityFeedType.GENRE).error is UnsupportedOperationException)
    }

    @Test
    fun aGenreFilterNarrowsTheResultAndTheOrderingSortsIt() {
        // The filter and the orderings go into the shared holder, and the filter result view model
        // reads them when it loads.
        val comedy = FilterConfigurationValue("g-comedy", "Comedy")
        val genre = FilterConfiguration("Genre", "multiselect", "genre", "genre", listOf(comedy))
        val orderings = listOf(OrderingConfiguration("Default", "default", 0), OrderingConfiguration("Newest", "-year", 1))
        koin.get<FiltersParameterHolder>().parameters = listOf(
            FiltersParameterItem.MultipleChoiceFilter(genre, listOf(comedy)), FiltersParameterItem.OrderingParameter(orderings))
        val result = koin.get<FilterFeedResultViewModel> { parametersOf(FeedData("", "", EntityFeedType.FILTER_RESULT)) }
        assertEquals(listOf("Summer in Tbilisi", "Grandma on Skates", "Little Inventors"), result.settled().titles())
        // refresh() follows the selection, so the next settled() reads a load made with -year: the
        // same three results in a new order.
        result.selectOrdering(orderings[1])
        result.refresh()
        assertEquals(listOf("Grandma on Skates", "Summer in Tbilisi", "Little Inventors"), result.settled().titles())
        // With nothing chosen the filter is left out of the request: the whole catalogue.
        koin.get<FiltersParameterHolder>().updateParameters { if (it is FiltersParameterItem.MultipleChoiceFilter) it.copy(chosenValues = emptyList()) else it }
        result.refresh()
        assertEquals(10, result.settled().data!!.items.size)
    }

    @Test
    fun aPersonsWorksAreNarrowedByTheRoleOfTheFeed() {
        // Without a post, all six of p-belov's works come back. With post "actor" only two do,
        // compared after sorting so their order does not matter.
        assertEquals(6, feed<PersonWorksFeedViewModel>("p-belov", EntityFeedType.PERSON).titles().size)
        assertEquals(listOf("Summer in Tbilisi", "The Family Tree"),
            feed<PersonWorksFeedViewModel>("p-belov", EntityFeedType.PERSON, post = "actor").titles().sorted())
    }

    @Test
    fun theOrderingSheetListsTheServersOrderingsWithTheCurrentOneChosen() {
        // The current ordering travels in a Bundle under CURRENT_ORDERING_KEY, or as a null
        // parameter when none is set, and the state is read once it stops loading.
        fun sheet(current: OrderingConfiguration?) = koin.get<OrderingViewModel> { parametersOf(current?.let { androidx.core.os.bundleOf("CURRENT_ORDERING_KEY" to it) }) }
            .getOrderingState().also { state -> settle { state.value?.isLoading == false } }.value!!.data!!
        val orderings = sheet(null)
        assertEquals(listOf("default", "-year", "year", "name", "-popularity"), orderings.map { it.orderingConfig.value })
        // With no current ordering, the one valued default is the only one selected.
        assertEquals(listOf("default"), orderings.filter { it.isSelected }.map { it.orderingConfig.value })
        // Passing -year as current makes it the only selected ordering.
        assertEquals(listOf("-year"), sheet(orderings[1].orderingConfig).filter { it.isSelected }.map { it.orderingConfig.value })
    }

    @Test
    fun aMultiChoiceFilterSplitsPopularFromOtherValuesAndMarksTheChosen() {
        val (comedy, drama, detective) = listOf("g-comedy" to "Comedy", "g-drama" to "Drama", "g-detective" to "Detective")
            .map { FilterConfigurationValue(it.first, it.second) }
        // The sixth argument lists comedy and drama as popular values, so detective, which is not
        // among them, falls into the other values.
        val genre = FilterConfiguration("Genre", "multiselect", "genre", "genre", listOf(comedy, drama, detective), listOf(comedy, drama))
        // Drama is the only chosen value, so it alone comes back checked.
        val options = koin.get<MultiselectViewModel> { parametersOf(FiltersParameterItem.MultipleChoiceFilter(genre, listOf(drama))) }
        assertEquals(true, options.popularVisibility.value)
        assertEquals(listOf("Comedy" to false, "Drama" to true), options.popularValues.value!!.map { it.filter.label to it.isChecked })
        assertEquals(listOf("Detective" to false), options.otherValues.value!!.map { it.filter.label to it.isChecked })
    }

    @Test
    fun aPersonPageShowsThePersonAndARowOfWorksForEachRole() {
        // Builds a PersonDetailsViewModel for the id and waits on its state. An unknown id ends in
        // an ApiBodyException whose userTitle carries the server's text.
        fun page(id: String) = koin.get<PersonDetailsViewModel> { parametersOf(id) }.also { vm -> settle { vm.state.value?.isLoading == false } }.state.value!!
        val belov = page("p-belov").data!!
        assertEquals("Ilya Belov", belov.person.firstName)
        // One tab per role, each with its number of works: four as director and two as actor.
        assertEquals(listOf("director" to 4, "actor" to 2), belov.allTabsData.map { it.title to it.items.size })
        assertEquals("Not found: person nope", (page("nope").error as ApiBodyException).userTitle)
    }

    @Test
    fun aGenreTabListsTheFilmsOrTheSeriesOfItsGroup() {
        val host = koin.get<GenreHostViewModel> { parametersOf("gg-evening") }
        settle { host.genres.value?.isLoading == false }
        assertEquals(listOf("For the family", "Evening drama", "Laugh out loud"), host.genres.value!!.data!!.map { it.title })
        // Position 1 is Evening drama's index in the genre list just checked, matching the
        // gg-evening id passed in.
        assertEquals(1, host.position)
        // The same genre id gives films under GENRE and series under SERIAL_GENRE.
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness"),
            feed<GenreFeedViewModel>("gg-evening", EntityFeedType.GENRE).titles())
        assertEquals(listOf("Harbour Street", "The Family Tree"),
            feed<GenreFeedViewModel>("gg-evening", EntityFeedType.SERIAL_GENRE).titles())
    }

    @Test
    fun errorsAreTheServersTextOrTheMissingNetwork() {
        val error = feed<CollectionItemFeedViewModel>("nope", EntityFeedType.VOD_COLLECTION_FEED_ITEMS).error
        assertTrue(error is ApiBodyException)
        // An unknown collection gives the server's not-found text as userTitle.
        assertEquals("Not found: collection nope", (error as ApiBodyException).userTitle)
        // A server that cannot be reached is a missing Mds while the device has a network, else no internet
        // (the network's loss reaches the connection checker through its NetworkChangeReceiver).
        config.startParams.set(mapOf(StartParam.MDS_URL to "http://127.0.0.1:1/mds/"))
        assertTrue(feed<CollectionItemFeedViewModel>("c-storms", EntityFeedType.VOD_COLLECTION_FEED_ITEMS).error is NoMdsException)
        // Clearing the active network and sending CONNECTIVITY_ACTION lets the receiver update the
        // checker. settle waits for NoInternet before loading again.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        settle { koin.get<ConnectivityChecker>()._connectionState == ConnectionType.NoInternet }
        assertTrue(feed<CollectionItemFeedViewModel>("c-storms", EntityFeedType.VOD_COLLECTION_FEED_ITEMS).error is NoInternetException)
    }

    @Test
    fun refreshReloadsFromTheStartOnlyAfterTheFirstLoadEnded() {
        val feed = koin.get<CollectionItemFeedViewModel> { parametersOf(FeedData("c-kids", "", EntityFeedType.VOD_COLLECTION_FEED_ITEMS)) }
        // c-kids holds three items.
        feed.refresh() // still loading: ignored
        assertEquals(3, feed.settled().data!!.items.size)
        // Once the first load has ended, refresh starts again: isLoading is true right away, and
        // the reload brings back the same three items.
        feed.refresh()
        assertTrue(feed.feedLiveData.value!!.isLoading)
        assertEquals(3, feed.settled().data!!.items.size)
    }

    /** A feed of one card a page over [pages] (by offset), [count] cards in all; an offset it lacks fails. Each page comes later, as a server's would. */
    private fun pagedFeed(count: Int, vararg pages: Pair<String, List<String>>) = object : BaseOffsetFeedViewModel(koin.get<mds.MdsInteractor>()) {
        override suspend fun loadPage(limit: String?, offset: String?) = kotlinx.coroutines.yield().let { pages.toMap()[offset] }
            ?.let { titles -> feedmodel.SimilarFilmsResult(titles.map { Entity.Genre(it, it, null) }, PagingPagination(offset!!.toInt(), count, 1)) }
            ?: throw java.io.IOException("no page at $offset")
    }.apply { loadInitial() }

    @Test
    fun aNextPageThatAddsNothingIsFollowedByTheOneAfterIt() {
        // Offset 1 returns no cards, so c can appear only if the same loadNextPage goes on to
        // offset 2.
        val feed = pagedFeed(3, "0" to listOf("a"), "1" to emptyList(), "2" to listOf("c"))
        assertEquals(listOf("a"), feed.settled().titles())
        val loading = ArrayList<Boolean>()
        // The callback records each loading flag that loadNextPage reports. The wait ends once
        // both cards are in and the last flag is false.
        feed.loadNextPage { loading += it }
        settle { feed.feedLiveData.value!!.data!!.items.size == 2 && loading.last() == false }
        assertEquals(listOf("a", "c"), feed.feedLiveData.value!!.titles())
        assertEquals(false, loading.last())
    }

    @Test
    fun aFailedNextPageEndsItsLoading() {
        // Only offset 0 exists, so the next page, at offset 1, throws.
        val feed = pagedFeed(3, "0" to listOf("a"))
        feed.settled()
        val loading = ArrayList<Boolean>()
        feed.loadNextPage { loading += it }
        settle { loading.size == 2 }
        // Even after the failure, false follows true, and the card already loaded is kept.
        assertEquals(listOf(true, false), loading)
        assertEquals(listOf("a"), feed.feedLiveData.value!!.titles())
    }

    @Test
    fun thePlayersSimilarRowLoadsOnceForAFilmAndNotForATrailer() {
        fun model(trailer: Boolean) = koin.get<PlayerSimilarContentFeedViewModel> {
            // The fifth argument marks the config as a trailer, and 1005 is the film whose similar
            // items are loaded.
            parametersOf(PlayerVideoConfig("Film", null, "stream-1005", "1005", trailer, true, false, null, null, null, null))
        }
        val film = model(trailer = false)
        film.loadIfEnabled()
        val loaded = film.settled()
        assertEquals(setOf("Summer in Tbilisi", "Little Inventors"), loaded.titles().toSet())
        // After a second loadIfEnabled the LiveData still holds a value equal to the one already
        // loaded.
        film.loadIfEnabled()
        assertEquals(loaded, film.feedLiveData.value)

        val trailer = model(trailer = true)
        trailer.loadIfEnabled()
        // For a trailer, loadIfEnabled loads nothing and the LiveData stays unset.
        assertNull(trailer.feedLiveData.value)
    }
}
