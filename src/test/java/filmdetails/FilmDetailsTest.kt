/*
 * Robolectric tests, under the App and its Koin graph, of FilmDetailsInteractor and
 * ApiCallUseCase. They run against the backend held by the MdsBackend rule. Film 1003 is free,
 * 1004 costs 199, and 9999 is not in the catalogue. The paid case compares actions, price and
 * stream URL before and after MdsUserStandIn records a purchase for 1004.
 */
package filmdetails

import org.junit.Rule
import valvovia.MdsBackend
import com.zenrorio.phoenix.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.MdsUserStandIn
import valvovia.ApiCallUseCase
import valvovia.ContentTier
import valvovia.LoadFailedException

/** A film's details and what the user may do with it (the App's Koin interactors against the local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FilmDetailsTest {
    @get:Rule
    val mds = MdsBackend()
    /**
     * The getter reads the rule's backend on each access, so it always refers to the current
     * test's instance.
     */
    private val backend get() = mds.backend

    @Test
    fun detailsCarryTheCataloguesTitleDescriptionAndGenres() = runBlocking {
        // The !! fails the test if film 1003 does not load.
        val film = GlobalContext.get().get<FilmDetailsInteractor>().loadVodModel("1003")!!
        assertEquals("Paper Dragons", film.title)
        assertEquals("Paper dragons come alive in a school library.", film.description)
        assertEquals(2, film.genres.size)
        // An unknown id gives null here, while fetchStreamUrl throws for it.
        assertNull(GlobalContext.get().get<FilmDetailsInteractor>().loadVodModel("9999"))
    }

    @Test
    fun aPaidFilmOffersItsPriceAndNoStreamUntilBought() = runBlocking {
        val actions = GlobalContext.get().get<ApiCallUseCase>()
        val free = actions.fetchStreamUrl("1003", null)
        // A free film offers only Watch.
        assertEquals(setOf(ContentTier.Watch), free.actions)

        val paid = actions.fetchStreamUrl("1004", null)
        assertEquals(setOf(ContentTier.Buy), paid.actions)
        // Before purchase the paid film offers only Buy, at a lowest price of 199, and no stream
        // URL.
        assertEquals(199f, paid.minPrice)
        assertNull(paid.streamUrl)

        // After the purchase, the same call offers Watch and a stream URL built on the backend's
        // base URL from the film's id.
        MdsUserStandIn.of(backend).purchase("1004")
        val bought = actions.fetchStreamUrl("1004", null)
        assertEquals(setOf(ContentTier.Watch), bought.actions)
        assertEquals("${backend.baseUrl}/media/vod/1004/master.m3u8", bought.streamUrl)
    }

    @Test
    fun anUnknownFilmsActionsFailAsALoadFailure() = runBlocking {
        // the start sequence's connection check, on a phone that is online (else every error reads as no internet)
        com.zenrorio.phoenix.ui.screen.launch.ProgramStart.online(org.robolectric.RuntimeEnvironment.getApplication())
        // The checker reads the state that ProgramStart.online set, so the failure below is not
        // reported as missing internet.
        GlobalContext.get().get<valvovia.ConnectivityChecker>().updateConnectionState()
        val error = runCatching { GlobalContext.get().get<ApiCallUseCase>().fetchStreamUrl("9999", null) }.exceptionOrNull()
        // runCatching captures the throw: for an unknown film, fetchStreamUrl fails with
        // LoadFailedException instead of returning.
        assertTrue(error is LoadFailedException)
    }
}
