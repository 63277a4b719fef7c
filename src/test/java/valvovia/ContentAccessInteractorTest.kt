/*
 * Calls ContentAccessInteractor from the Koin graph against the local backend that MdsBackend
 * starts. It checks fetchWithPurchaseFallback for a free series (2002) and for a series to be
 * bought (2001), and refreshContent on a copy whose videoUrl is blanked.
 */
package valvovia

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.interactors.vod.NotSupportTargetActionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The episode player's next episode and stream refresh (the App's Koin ContentAccessInteractor against the local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContentAccessInteractorTest {
    @get:Rule
    val mds = MdsBackend()
    /**
     * A getter, so each use looks the interactor up in whatever Koin graph is current at that
     * moment.
     */
    private val interactor get() = GlobalContext.get().get<ContentAccessInteractor>()

    @Test
    fun theNextEpisodeOfAFreeSeriesComesWithItsStream() = runBlocking {
        val next = interactor.fetchWithPurchaseFallback("2002", "2002")
        assertEquals(null, next.error)
        // The stream URL is the backend's base URL plus the episode id 2002-s1-e1.
        assertEquals("2002-s1-e1" to "${mds.backend.baseUrl}/media/vod/2002-s1-e1/master.m3u8", next.contentItem.episodeMetadataId to next.contentItem.videoUrl)
    }

    @Test
    fun aNextEpisodeToBeBoughtIsKeptWithItsSeriesActionsForThePurchase() = runBlocking {
        val next = interactor.fetchWithPurchaseFallback("2001", "2001")
        // For 2001 the call does not throw; its result carries a NotSupportTargetActionException
        // as its error.
        assertTrue(next.error is NotSupportTargetActionException)
        // PresenterHolder from Koin keeps state for the purchase: its router holds the episode,
        // and its presenter holds the series 2001.
        val holder = GlobalContext.get().get<PresenterHolder>()
        assertEquals("2001-s1-e1", holder.router.episodeMetadataId)
        assertEquals("2001", holder.presenter.id)
    }

    @Test
    fun aRefreshGivesTheEpisodeItsStreamAgain() = runBlocking {
        // The copy with an empty videoUrl plays a stale item, so refreshContent must fetch the URL
        // anew rather than hand back the copy's value.
        val stale = interactor.fetchWithPurchaseFallback("2002", "2002").contentItem.copy(videoUrl = "")
        assertEquals("${mds.backend.baseUrl}/media/vod/2002-s1-e1/master.m3u8", interactor.refreshContent(stale).videoUrl)
    }
}
