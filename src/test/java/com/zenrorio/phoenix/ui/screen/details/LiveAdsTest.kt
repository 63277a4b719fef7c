/*
 * Plays channels in TvStreamingActivity against the MdsBackend rule and follows the ad player's
 * stream URL. play prepares the process and loads the channel catalogue from Koin. It then has
 * TvStreamingActivity.openDetails start the player and builds the started activity, keeping its
 * controller for closePlayer. Each test sends PlayPauseEvent or SeekToEvent through
 * processUiEvent, and uses await to poll until the stream URL switches between the channel's
 * stream and an ad file.
 */
package com.zenrorio.phoenix.ui.screen.details

import valvovia.AdsPlayerFragment
import valvovia.OVERLAY_TAG
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import android.os.Looper
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import valvovia.AdsPlayer
import valvovia.ChannelLineup
import valvovia.ChannelCatalog
import valvovia.EpgItemImpl
import valvovia.MdsBackend
import valvovia.MdsProgram
import valvovia.PlayPauseEvent
import valvovia.Repository
import valvovia.SeekToEvent
import valvovia.awaitMain

/** The live player's ads: a channel's midroll in its stream's SCTE-35 break, its pause ad while paused. */
@RunWith(RobolectricTestRunner::class)
class LiveAdsTest {
    /**
     * The rule supplies the local backend, whose baseUrl prefixes every expected stream and ad
     * URL.
     */
    @get:Rule
    val mds = MdsBackend()

    /**
     * This stays null until play runs, so closePlayer does nothing for a test that never opened a
     * player.
     */
    private var player: ActivityController<TvStreamingActivity>? = null

    @After
    fun closePlayer() {
        // Drives the activity down through pause, stop and destroy before the next test.
        player?.pause()?.stop()?.destroy()
    }

    private fun play(channelId: String, program: MdsProgram? = null): TvStreamingActivity {
        val app = RuntimeEnvironment.getApplication()
        // The process is prepared before the Koin lookup of the channel lineup.
        ProgramStart.process(app)
        val catalog = GlobalContext.get().get<ChannelLineup>() as ChannelCatalog
        runBlocking { catalog.load() }
        // A given programme is wrapped in an EpgItemImpl and passed on; with no programme, null is
        // passed and the channel plays live.
        TvStreamingActivity.openDetails(app, catalog.findChannel(channelId)!!, program?.let { EpgItemImpl("", it, true, false, null) }, null)
        // The intent openDetails started is read from Robolectric's queue. The controller is
        // stored in player before setup(), so closePlayer finds it even if setup throws.
        return Robolectric.buildActivity(TvStreamingActivity::class.java, shadowOf(app).nextStartedActivity).also { player = it }.setup().get()
    }

    /**
     * Allows up to 250 tries of awaitMain's polling.
     */
    private fun await(done: () -> Boolean) = awaitMain(tries = 250, done = done)

    @Test
    fun aScteCueInTheStreamPlaysTheChannelsMidrollThenTheStreamAgain() {
        val screen = play("103")
        val stream = "${mds.backend.baseUrl}/live/103/index.m3u8"
        // The break's UPID 7 picks the channel's midroll of that UPID (not the one of UPID 8).
        await { screen.videoPlayer.streamUrl == "${mds.backend.baseUrl}/ads/media/midroll-103.mp4" }
        // the ads' overlay over the picture while the break plays
        await { screen.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) is AdsPlayerFragment }
        // Advances the looper clock by two seconds so the midroll can play out and the stream URL
        // can return to the stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { screen.videoPlayer.streamUrl == stream }
        // The stream's playlist still carries the break: it is not played twice.
        await { (screen.videoPlayer as AdsPlayer).exoPlayer.currentManifest != null }
        // After the manifest has loaded, three more seconds pass; the URL must still be the
        // stream's, so the break in the playlist did not start the midroll again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(stream, screen.videoPlayer.streamUrl)
    }

    @Test
    fun pausingShowsTheChannelsPauseAdUntilPlayingAgain() {
        val screen = play("101")
        val stream = "${mds.backend.baseUrl}/live/101/index.m3u8"
        // Waits until the channel's ads are loaded before pausing, so the pause has an ad to play.
        await { (screen.videoPlayer as AdsPlayer).controller!!.adsSdkManager.channelAds.isNotEmpty() }
        screen.processUiEvent(PlayPauseEvent)
        await { screen.videoPlayer.streamUrl == "${mds.backend.baseUrl}/ads/media/pause-101.mp4" }
        screen.processUiEvent(PlayPauseEvent)
        // There is no wait after the second PlayPauseEvent: the stream URL and the playing state
        // are checked straight away.
        assertEquals(stream, screen.videoPlayer.streamUrl)
        assertEquals(false, screen.presenter.playback.isPaused())
    }

    @Test
    fun playingAPastProgrammeAgainAfterItsPauseAdGoesOnWhereItWasPaused() {
        val now = Instant.now()
        // From the last day of channel 101's guide, this takes the first programme that has
        // already ended, so it plays as catch-up.
        val past = runBlocking { GlobalContext.get().get<Repository>().fetchBetween("101", now.minus(1, ChronoUnit.DAYS), now) }
            .first { it.endTime < now.toEpochMilli() }
        val screen = play("101", past)
        val exo = (screen.videoPlayer as AdsPlayer).exoPlayer
        await { (screen.videoPlayer as AdsPlayer).controller!!.adsSdkManager.channelAds.isNotEmpty() }
        // a minute into the programme, then paused: the pause ad plays
        screen.processUiEvent(SeekToEvent(past.startTime / 1000 + 60))
        screen.processUiEvent(PlayPauseEvent)
        await { screen.videoPlayer.streamUrl == "${mds.backend.baseUrl}/ads/media/pause-101.mp4" }
        screen.processUiEvent(PlayPauseEvent)
        // The catch-up URL is back, bounded by the programme's start and end in seconds, at 60_000
        // ms: the position held before the ad.
        assertEquals("${mds.backend.baseUrl}/live/101/index.m3u8?start=${past.startTime / 1000}&end=${past.endTime / 1000}", screen.videoPlayer.streamUrl)
        assertEquals(60_000L, exo.currentPosition)
    }
}
