/*
 * Drives AdsSdkManager on Robolectric's main looper. loadAds fetches the VAST documents from the
 * MdsBackend rule's server and sets the first preroll as currentVastSource. startPlayback then
 * returns only after the preroll block is over, while the looper's clock is moved through each
 * ad's length. An AdsRequestController built with recording callbacks collects the states and
 * progress a screen would get. The other tests cover a response with no ad, an unreachable URL and
 * a load cancelled at once: none of them may hold back the content, and a cancellation must not
 * count as an error.
 */
package valvovia

import adplayback.PlayingAdsState
import android.os.Looper
import com.zenrorio.phoenix.App
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The players' preroll job (AdsSdkManager from the App's Koin): the VAST prerolls the ad server
 * serves are played one after another before the content starts; with no ad the content starts
 * at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AdsSdkManagerTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * idle() runs the work now due on the main looper; idleFor() also moves its clock on, which is
     * how the ads' durations pass in these tests.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var screenManager: PlayerManager

    /** Starts the content the way a player does: after the ads; true once it may play. */
    private fun startContent(manager: AdsSdkManager): () -> Boolean {
        // The flag is set only after startPlayback returns. The returned lambda reads it later, so
        // the test can check the flag again after moving the clock.
        var started = false
        manager.scope.launch { manager.startPlayback(); started = true }
        looper.idle()
        return { started }
    }

    @Test
    fun prerollsPlayBeforeTheContent() {
        val manager = GlobalContext.get().get<AdsSdkManager>()
        val screenStates = mutableListOf<PlayingAdsState>()
        val screenProgress = mutableListOf<kotlin.time.Duration>()
        // Only the states and progress callbacks record anything. The other lambdas and interfaces
        // are empty.
        AdsRequestController(manager, object : AdsController {}, object : PlayerLifecycle {}, ::screenManager, {}, { screenStates += it }, { screenProgress += it }, {})
        looper.idle() // the screen hears the states from the main loop's next turn on
        runBlocking { manager.loadAds(LoadPrerollsInfo(listOf("/ads/vast/preroll-1.xml", "/ads/vast/preroll-2.xml"))) }
        val first = manager.currentVastSource.value as VastSource
        assertEquals("${mds.backend.baseUrl}/ads/media/preroll-1.mp4", first.mediaUrl)
        // The first ad runs 2 seconds, so the idleFor of 2 seconds below is exactly enough to end
        // it.
        assertEquals(2.seconds, first.duration)

        val contentStarted = startContent(manager)
        val playing = manager.playbackState.value as PlayingAdsState.Playing
        // Ad 0 of a block of 2 can be skipped after 1 second and carries its own click URL.
        assertEquals(listOf(0, 2, 1.seconds, "https://example.com/promo-1"),
            listOf(playing.adInfo.index, playing.adInfo.count, playing.adInfo.skipOffset, playing.adInfo.clickUrl))
        assertFalse(contentStarted())

        // Two seconds on, the first ad has ended and the second is playing, but startPlayback
        // still waits.
        looper.idleFor(2.seconds.inWholeMilliseconds, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, (manager.playbackState.value as PlayingAdsState.Playing).adInfo.index)
        assertFalse(contentStarted())

        // One more second ends the second ad. Only then is the state Idle and the content allowed
        // to start.
        looper.idleFor(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(contentStarted())
        assertEquals(PlayingAdsState.Idle, manager.playbackState.value)
        // The screen (AdsRequestController's callbacks) heard the block and each ad's time played.
        assertEquals(listOf(null, 0, 1, null), screenStates.map { (it as? PlayingAdsState.Playing)?.adInfo?.index })
        assertEquals(listOf(0.seconds, 1.seconds, 0.seconds), screenProgress)
    }

    @Test
    fun withoutAnAdOrWithAFailedRequestTheContentStartsAtOnce() {
        val manager = GlobalContext.get().get<AdsSdkManager>()
        // One document holds no ad, and port 1 on the loopback address refuses the connection. So
        // no source is set, but an error state is kept.
        runBlocking { manager.loadAds(LoadPrerollsInfo(listOf("/ads/vast/none.xml", "http://127.0.0.1:1/vast.xml"))) }
        assertNull(manager.currentVastSource.value)
        assertNotNull(manager.restoreAdsErrorState.error)

        assertTrue(startContent(manager)())
        assertEquals(PlayingAdsState.Idle, manager.playbackState.value)
    }

    @Test
    fun aLoadCancelledOnTheWayIsNoAdError() {
        val manager = GlobalContext.get().get<AdsSdkManager>()
        // The load is cancelled right after launch, and the test waits until the job has
        // completed.
        val load = manager.scope.launch { manager.loadAds(LoadPrerollsInfo(listOf("/ads/vast/preroll-1.xml"))) }
        load.cancel()
        awaitMain { load.isCompleted }
        // A cancelled load leaves no error state and replays no preroll error.
        assertNull(manager.restoreAdsErrorState.error)
        assertTrue(manager.requestImaPrerollsErrors.replayCache.isEmpty())
    }
}
