/*
 * Runs the catalogue's data path against a local HTTP backend. Koin is started with the app's
 * network module plus a plain OkHttpClient, and a ServiceProvider is built for each API over the
 * Retrofit builder registered as BASE_API_BUILDER, with the Mds base URL taken from the backend's
 * address. The home page, feed and collection interactors are built directly over those providers
 * instead of coming from Koin. After each test Koin is stopped and the backend shut down, so the
 * next setUp can start both again from scratch.
 */
package com.zenrorio.phoenix.feed

import android.app.Application
import bd.VodCollectionInteractor
import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import feedmodel.SimilarFilmsResult
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.backend.LocalBackend
import kotlinx.serialization.json.Json
import valvovia.AdApi
import valvovia.ChannelCatalog
import valvovia.FavoriteChannelsApi
import valvovia.ResponseConverter
import valvovia.ApiConfig
import valvovia.ApiEnvironment
import valvovia.ClientConfig
import valvovia.NetworkModule
import valvovia.ServiceProvider
import valvovia.StartParam
import valvovia.VodApi
import xc.HomePageInteractor

/**
 * The content catalogue's data side as the app runs it: the Mds Retrofit APIs built by the app's
 * network module, the interactors over them, and the local backend's content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedDataTest {
    private lateinit var backend: LocalBackend
    private lateinit var home: HomePageInteractor
    private lateinit var feeds: VodFeedInteractor
    private lateinit var collections: VodCollectionInteractor

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        val koin = startKoin {
            // Lets the test module's plain OkHttpClient replace a definition of the same type
            // without Koin refusing the duplicate.
            allowOverride(true)
            modules(NetworkModule.INSTANCE, module { single<OkHttpClient> { OkHttpClient() } })
        }.koin
        // The trailing slash is required, because Retrofit rejects a base URL that does not end in
        // '/'.
        val config = ApiConfig().apply { startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/")) }
        fun provider(api: Class<*>) = ServiceProvider(config, ApiEnvironment.Mds, api.kotlin,
            koin.get<Retrofit.Builder>(named("BASE_API_BUILDER")))
        val client = ClientConfig("test-client")
        // The channel catalogue is only a constructor dependency here, since none of these tests
        // reads the channel line-up.
        home = HomePageInteractor(provider(VodApi::class.java), provider(AdApi::class.java), client, ChannelCatalog(provider(FavoriteChannelsApi::class.java), ResponseConverter(Json), java.time.ZoneId.of("UTC")))
        feeds = VodFeedInteractor(provider(AdApi::class.java), client, provider(VodApi::class.java))
        collections = VodCollectionInteractor(provider(AdApi::class.java), client)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * Compares cards by title, because the card classes differ with the item type.
     */
    private fun SimilarFilmsResult.titles() = items.map { it.title }

    @Test
    fun homePageListsTheMainFeedsAndTheirCards() = runBlocking {
        val page = home.getHomePage()
        assertEquals(listOf("Продолжить просмотр", "New releases", "Popular now", "Collections", "Подписки"), page.items.map { it.title })
        // pagination.count is the server's total number of feeds, here the five that fit on a
        // first page of ten.
        assertEquals(5, page.pagination?.count)

        // The third feed is "Popular now". loadFeedEntities passes each card through
        // toHomePageCard, so a Serial comes back as HomePageSerial and a Film as HomePageVod.
        val cards = home.loadFeedEntities(page.items[2].id, isRecommendation = false)
        assertEquals(listOf("Harbour Street", "Paper Dragons", "The Northern Lighthouse", "Little Inventors", "The Quiet Witness"), cards.titles())
        assertTrue(cards.items[0] is valvovia.HomePageSerial)
        assertTrue(cards.items[1] is valvovia.HomePageVod)
        // Each position is the page offset plus the item's index; on the first page the offset is
        // 0, so the positions run 0 to 4.
        assertEquals(listOf(0, 1, 2, 3, 4), cards.items.map { it.position })
    }

    @Test
    fun feedCardsArePagedWithTheirPositions() = runBlocking {
        // Offset 2 with limit 2 selects the third and fourth of the five cards. toCardPage adds
        // the server's offset to each index, so the positions are 2 and 3 rather than 0 and 1.
        val second = home.getFeed("f-popular", false, limit = "2", offset = "2")
        assertEquals(listOf("The Northern Lighthouse", "Little Inventors"), second.titles())
        assertEquals(listOf(2, 3), second.items.map { it.position })
        assertEquals(5, second.pagination?.count)
        assertEquals(2, second.pagination?.limit)
    }

    @Test
    fun aCollectionAndAGenreGroupListTheirItems() = runBlocking {
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness", "Harbour Street"),
            collections.getCollectionItems("c-storms", "20", "0").titles())
        assertEquals("Stories of storms", collections.getCollection("c-storms").attributes?.name)
        // The family group holds animation and adventure: most popular first.
        assertEquals(listOf("Paper Dragons", "The Northern Lighthouse", "Little Inventors", "Map of the Stars"),
            feeds.getGenreFeed("gg-family", "20", "0", mapOf("ordering" to "-popularity")).titles())
    }

    @Test
    fun genreFilterAndOrderingChangeTheResultList() = runBlocking {
        // With no filters, the whole catalogue comes back: ten items.
        val all = feeds.getFilteredFeed("20", "0", emptyMap())
        assertEquals(10, all.items.size)
        val comedies = feeds.getFilteredFeed("20", "0", mapOf("filter[genre]" to "g-comedy", "ordering" to "-year"))
        assertEquals(listOf("Grandma on Skates", "Summer in Tbilisi", "Little Inventors"), comedies.titles())
        // Changing the sign of the ordering key ('-year' to 'year') returns the same three
        // comedies in reverse order.
        val oldestFirst = feeds.getFilteredFeed("20", "0", mapOf("filter[genre]" to "g-comedy", "ordering" to "year"))
        assertEquals(comedies.titles().reversed(), oldestFirst.titles())
    }

    @Test
    fun anUnknownCollectionIsAnErrorWithTheServersText() {
        // The 404 reaches the caller as an ApiBodyException carrying the status and the server's
        // own error text.
        val error = runCatching { runBlocking { collections.getCollectionItems("nope", "20", "0") } }.exceptionOrNull()
        assertTrue(error is ApiBodyException)
        assertEquals(404, (error as ApiBodyException).code)
        assertEquals("Not found: collection nope", error.userTitle)
    }
}
