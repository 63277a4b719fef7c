package com.zenrorio.phoenix.ui.screen.feed.offsetpagination

import android.app.Application
import android.os.Looper
import bd.VodCollectionInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person.PersonWorksFeedViewModel
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import details.PersonDetailsInteractor
import feedtype.EntityFeedType
import mds.MdsInteractor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.backend.LocalBackend
import valvovia.AdApi
import valvovia.ApiConfig
import valvovia.ApiEnvironment
import valvovia.ClientConfig
import valvovia.ConnectionType
import valvovia.NetworkModule
import valvovia.ServiceProvider
import valvovia.StartParam

/** The paged feeds (collection items, a person's works) over the local backend's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffsetFeedViewModelTest {
    private lateinit var backend: LocalBackend
    private lateinit var items: ServiceProvider
    private var connection = ConnectionType.OnlineWifi
    private val mds = MdsInteractor { connection }
    private val client = ClientConfig("test-client")

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        startKoin { modules(NetworkModule.INSTANCE, module { single<OkHttpClient> { OkHttpClient() } }) }
        items = provider("${backend.baseUrl}/mds/")
    }

    private fun provider(url: String) = ServiceProvider(
        ApiConfig().apply { startParams.set(mapOf(StartParam.MDS_URL to url)) }, ApiEnvironment.Mds, AdApi::class,
        org.koin.core.context.GlobalContext.get().get<Retrofit.Builder>(named("BASE_API_BUILDER")),
    )

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun collection(id: String) =
        CollectionItemFeedViewModel(FeedData(id, "", EntityFeedType.VOD_COLLECTION_FEED_ITEMS), VodCollectionInteractor(items, client), mds)

    /** Runs the main looper until the feed's load has ended. */
    private fun BaseOffsetFeedViewModel.settled(): common.Resource<feedmodel.SimilarFilmsResult> {
        val until = System.currentTimeMillis() + 10_000
        while (feedLiveData.value?.isLoading != false && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return feedLiveData.value!!
    }

    @Test
    fun aCollectionFeedListsItsItemsWithThePagingOfItsFirstPage() {
        val page = collection("c-storms").settled().data!!
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness", "Harbour Street"), page.items.map { it.title })
        // The page size is the server's (20), the total the server's count.
        assertEquals(20, page.pagination?.limit)
        assertEquals(3, page.pagination?.count)
    }

    @Test
    fun aPersonsWorksAreNarrowedByTheRoleOfTheFeed() {
        fun works(post: String?) = PersonWorksFeedViewModel(
            FeedData("p-belov", "Ilya Belov", EntityFeedType.PERSON, personPostId = post),
            PersonDetailsInteractor(items, client), mds,
        ).settled().data!!.items.map { it.title }
        assertEquals(6, works(null).size)
        assertEquals(listOf("Summer in Tbilisi", "The Family Tree"), works("actor").map { it.orEmpty() }.sorted())
    }

    @Test
    fun errorsAreTheServersTextOrTheMissingNetwork() {
        val error = collection("nope").settled().error
        assertTrue(error is ApiBodyException)
        assertEquals("Not found: collection nope", (error as ApiBodyException).userTitle)
        // A server that cannot be reached is a missing Mds, or no network when the device has none.
        items = provider("http://127.0.0.1:1/mds/")
        assertTrue(collection("c-storms").settled().error is NoMdsException)
        connection = ConnectionType.NoInternet
        assertTrue(collection("c-storms").settled().error is NoInternetException)
    }

    @Test
    fun refreshReloadsFromTheStartOnlyAfterTheFirstLoadEnded() {
        val feed = collection("c-kids")
        feed.refresh() // still loading: ignored
        assertEquals(3, feed.settled().data!!.items.size)
        feed.refresh()
        assertTrue(feed.feedLiveData.value!!.isLoading)
        assertEquals(listOf("Paper Dragons"), feed.settled().data!!.items.take(1).map { it.title })
    }
}
