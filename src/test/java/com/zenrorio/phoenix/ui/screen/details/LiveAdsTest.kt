package com.zenrorio.phoenix.ui.screen.details

import valvovia.AdsPlayerFragment
import valvovia.OVERLAY_TAG
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import android.os.Looper
import java.time.Duration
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
import valvovia.AppSettings2
import valvovia.ChannelCatalog
import valvovia.MdsBackend
import valvovia.PlayPauseEvent
import valvovia.awaitMain

/** The live player's ads: a channel's midroll in its stream's SCTE-35 break, its pause ad while paused. */
@RunWith(RobolectricTestRunner::class)
class LiveAdsTest {
    @get:Rule
    val mds = MdsBackend()

    private var player: ActivityController<TvStreamingActivity>? = null

    @After
    fun closePlayer() {
        player?.pause()?.stop()?.destroy()
    }

    private fun play(channelId: String): TvStreamingActivity {
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.process(app)
        val catalog = GlobalContext.get().get<AppSettings2>() as ChannelCatalog
        runBlocking { catalog.load() }
        TvStreamingActivity.openDetails(app, catalog.findChannel(channelId)!!, null, null)
        return Robolectric.buildActivity(TvStreamingActivity::class.java, shadowOf(app).nextStartedActivity).also { player = it }.setup().get()
    }

    private fun await(done: () -> Boolean) = awaitMain(tries = 250, done = done)

    @Test
    fun aScteCueInTheStreamPlaysTheChannelsMidrollThenTheStreamAgain() {
        val screen = play("103")
        val stream = "${mds.backend.baseUrl}/live/103/index.m3u8"
        // The break's UPID 7 picks the channel's midroll of that UPID (not the one of UPID 8).
        await { screen.videoPlayer.streamUrl == "${mds.backend.baseUrl}/ads/media/midroll-103.mp4" }
        // the ads' overlay over the picture while the break plays
        await { screen.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) is AdsPlayerFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { screen.videoPlayer.streamUrl == stream }
        // The stream's playlist still carries the break: it is not played twice.
        await { (screen.videoPlayer as AdsPlayer).exoPlayer.currentManifest != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(stream, screen.videoPlayer.streamUrl)
    }

    @Test
    fun pausingShowsTheChannelsPauseAdUntilPlayingAgain() {
        val screen = play("101")
        val stream = "${mds.backend.baseUrl}/live/101/index.m3u8"
        await { (screen.videoPlayer as AdsPlayer).controller!!.adsSdkManager.channelAds.isNotEmpty() }
        screen.processUiEvent(PlayPauseEvent)
        await { screen.videoPlayer.streamUrl == "${mds.backend.baseUrl}/ads/media/pause-101.mp4" }
        screen.processUiEvent(PlayPauseEvent)
        assertEquals(stream, screen.videoPlayer.streamUrl)
        assertEquals(false, screen.presenter.playback.isPaused())
    }
}
