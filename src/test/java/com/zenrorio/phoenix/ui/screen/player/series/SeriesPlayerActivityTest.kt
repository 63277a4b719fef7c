/*
 * Drives the episode player in Robolectric against the MdsBackend rule's local server. A helper
 * builds the first episode's SeriesPlayerData, with the seasons of series "2002" read through the
 * EpisodeRepository in Koin's GlobalContext, runs ProgramStart.process and starts
 * SeriesPlayerActivity with it. The activity tests wait with awaitMain for the overlay fragment or
 * a stream URL, act through overlay views or logState, and then check the presenter, the AdsPlayer
 * and the URL the player moved on to. Two tests need no activity: one feeds SeriesPlayer.State
 * values straight into SeriesPlayerFragmentViewModel, and the other calls nextEpisodeOffered with
 * plain numbers.
 */
package com.zenrorio.phoenix.ui.screen.player.series

import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import android.content.Intent
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import valvovia.AdsPlayer
import valvovia.MediaTrack
import valvovia.audioTrackViewModel
import valvovia.episodeTitle
import valvovia.OVERLAY_TAG
import valvovia.SeekEvent
import valvovia.SeriesPlayerFragment
import com.zenrorio.phoenix.viewmodel.player.SeriesPlayerFragmentViewModel
import episodes.EpisodeProvider
import mds.MdsInteractor
import playback.PlaybackInfo
import playerstate.SeriesPlayer
import valvovia.ConnectionType
import valvovia.PlayPauseState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import valvovia.EpisodeRepository
import valvovia.MdsBackend
import valvovia.PinScreenFlow
import valvovia.PlaybackState
import valvovia.awaitMain

/** The episode player (SeriesPlayerActivity), as continue watching opens it, on the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeriesPlayerActivityTest {
    /**
     * Every expected stream URL is built from this rule's backend.baseUrl, so the assertions only
     * match playlists served by this rule's server.
     */
    @get:Rule
    val mds = MdsBackend()

    /**
     * runBlocking makes the suspending getSeasons finish before the data is built. orEmpty turns a
     * season with null episodes into an empty list, so the mapping does not throw. The checks for
     * 2002-s1-e2 depend on the next episode being listed in these seasons.
     */
    private fun seasons() = runBlocking { GlobalContext.get().get<EpisodeRepository>().getSeasons("2002") }.map { season ->
        SeriesPlayerData.Season(season.id, season.seasonNumber, season.episodes.orEmpty().map { SeriesPlayerData.Episode(it.id, it.name, it.episodeNumber, it.episodePart) })
    }

    /** The series player started on the first episode of "Little Inventors". */
    private fun openFirstEpisode(): ActivityController<SeriesPlayerActivity> {
        // The series and episode titles given here are the texts the overlay test later reads back
        // from tv_title and tvSubtitle, and the stream is the e1 playlist of season 2002-s1 on the
        // local backend.
        val first = SeriesPlayerData(
            "Little Inventors", 1, "The Flying Bicycle", 1, null, "2002", "2002-s1", "${mds.backend.baseUrl}/media/vod/2002-s1-e1/master.m3u8",
            0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, 0, "2002-s1-e1", seasons = seasons(),
        )
        // Runs before the activity is built, as in the film player tests, so the process-wide
        // setup is in place when the player is created.
        ProgramStart.process(RuntimeEnvironment.getApplication())
        // setup() carries the activity through create, start and resume. The returned controller
        // is what each activity test pauses, stops and destroys at its end.
        return Robolectric.buildActivity(
            SeriesPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SeriesPlayerActivity::class.java)
                .putExtra("video-player-data", first)
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        ).setup()
    }

    @Test
    fun theEpisodesOverlayPausesPlaysAndOffersTheNextEpisodeAtTheEnd() {
        val screen = openFirstEpisode()
        val player = screen.get()
        // Both conditions are needed. The duration is used below to seek 20 seconds before the
        // end, and ExoPlayer reports a non-positive duration until the stream is known.
        awaitMain { (player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null) && (player.videoPlayer as AdsPlayer).exoPlayer.duration > 0 }
        // Moves the main looper's clock one second on, so that posted work on the overlay runs
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = (player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as SeriesPlayerFragment).requireView()
        assertEquals("Little Inventors", view.findViewById<TextView>(R.id.tv_title).text.toString())
        // Only the end of the subtitle is pinned, so any prefix placed before the episode title
        // does not break the test.
        assertTrue(view.findViewById<TextView>(R.id.tvSubtitle).text.toString().endsWith("The Flying Bicycle"))

        // The same view toggles both ways: paused after the first click, playing after the second.
        // The state is read from the presenter's engine, not from the view.
        view.findViewById<View>(R.id.playPauseOverlay).performClick()
        assertTrue(player.seriesPresenter().engine.isPaused())
        view.findViewById<View>(R.id.playPauseOverlay).performClick()
        assertFalse(player.seriesPresenter().engine.isPaused())

        val next = view.findViewById<View>(R.id.nextEpisodeButton)
        // Before any seek the position is far from the end, so the button must not be shown.
        assertFalse(next.isShown)
        // The timeline let go 20 seconds before the end: the next episode is offered.
        val duration = (player.videoPlayer as AdsPlayer).exoPlayer.duration / 1000L
        // The seek target is in seconds, as the duration above was divided by 1000. For example, a
        // 120 000 ms episode gives 120 s, so the seek stops at 100.
        val timeline = view.findViewById<PlaybackControlView>(R.id.playbackControls)
        timeline.seekChangeListener!!.onSeekStop(SeekEvent(timeline.ppbTimelineProgress, duration - 20, 0L, true))
        shadowOf(Looper.getMainLooper()).idle()
        // The presenter holds exactly the seek target, which shows that the seek event reached it
        // in seconds.
        assertEquals(duration - 20, player.seriesPresenter().params.position)
        // This has to be awaited, because offering the next episode happens after the seek has
        // been handled and not within the click.
        awaitMain { next.visibility == View.VISIBLE }
        next.performClick()
        // Once the next episode has been picked, the stream switches to the e2 playlist of the
        // same season.
        awaitMain { player.videoPlayer.streamUrl == "${mds.backend.baseUrl}/media/vod/2002-s1-e2/master.m3u8" }
        assertEquals("A Robot for Grandma", player.playerEvent.name)
        // Tearing the controller down here releases the player before the next test starts its
        // own.
        screen.pause().stop().destroy()
    }

    @Test
    fun anAudioTrackChosenInTheEpisodesOverlayGoesToThePlayer() {
        val screen = openFirstEpisode()
        val player = screen.get()
        // Only the overlay's view is needed here; no duration is involved.
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null }
        val overlay = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as SeriesPlayerFragment
        // Selects track 1 with language "en" for the overlay's current episode title, as the
        // overlay's track chooser would.
        overlay.audioTrackViewModel.selectAudioTrack(overlay.episodeTitle, 1, "en")
        shadowOf(Looper.getMainLooper()).idle()
        // The index passed as the Int 1 reaches the AdsPlayer as the MediaTrack id "1".
        assertEquals(MediaTrack("1", "en", null), (player.videoPlayer as AdsPlayer).selectedAudioTrack)
        screen.pause().stop().destroy()
    }

    @Test
    fun theOverlaysButtonShowsPauseWhilePlayingAndPlayWhilePaused() {
        // The provider fails if it is called, so the test also shows that play/pause state changes
        // never load episodes.
        val episodes = object : EpisodeProvider {
            override suspend fun load(target: EpisodeProvider.Target, seriesMetadataId: String) = error("not asked")
        }
        // Two empty strings and a fixed online Wi-Fi connection are enough, because only the state
        // callback is exercised.
        val overlay = SeriesPlayerFragmentViewModel("", "", episodes, MdsInteractor { ConnectionType.OnlineWifi })
        // Only the third argument, playing, varies; all other fields are empty or false.
        fun state(playing: Boolean) = SeriesPlayer.State(null, 0, playing, false, false, PlaybackInfo.empty(), null, false, null, null, null, false, null)
        overlay.onStateChanged(state(true))
        // The button shows the action a click would take: pause while playing, play while paused.
        assertEquals(PlayPauseState.ShowingPauseButton, overlay.getPlayPauseEvents().value?.state)
        overlay.onStateChanged(state(false))
        assertEquals(PlayPauseState.ShowingPlayButton, overlay.getPlayPauseEvents().value?.state)
    }

    @Test
    fun theNextEpisodeIsOfferedOnlyInTheLastSecondsOfAnEpisodeThatHasOne() {
        // With 100 of 200 seconds left, nothing is offered. With 30 left (170 of 200) it is, so
        // the cut-off lies somewhere between 30 and 100 seconds before the end.
        assertFalse(SeriesPlayerActivity.nextEpisodeOffered(100, 200, true))
        assertTrue(SeriesPlayerActivity.nextEpisodeOffered(170, 200, true))
        // Near the end, a false third argument still offers nothing, and so does an unknown (null)
        // duration.
        assertFalse(SeriesPlayerActivity.nextEpisodeOffered(190, 200, false))
        assertFalse(SeriesPlayerActivity.nextEpisodeOffered(190, null, true))
    }

    @Test
    fun anEpisodePlaysAndWhenItEndsTheNextOneFollowsUntilTheLast() {
        // This is the same season mapping as seasons(), written inline.
        val seasons = runBlocking { GlobalContext.get().get<EpisodeRepository>().getSeasons("2002") }.map { season ->
            SeriesPlayerData.Season(season.id, season.seasonNumber, season.episodes.orEmpty().map { SeriesPlayerData.Episode(it.id, it.name, it.episodeNumber, it.episodePart) })
        }
        val first = SeriesPlayerData(
            "Little Inventors", 1, "The Flying Bicycle", 1, null, "2002", "2002-s1", "${mds.backend.baseUrl}/media/vod/2002-s1-e1/master.m3u8",
            0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, 0, "2002-s1-e1", seasons = seasons,
        )
        ProgramStart.process(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(
            SeriesPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SeriesPlayerActivity::class.java)
                .putExtra("video-player-data", first)
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        ).setup()
        val player = screen.get()
        // Waits until the player has been given its first stream before the URL is compared.
        awaitMain { player.videoPlayer.streamUrl != null }
        assertEquals("${mds.backend.baseUrl}/media/vod/2002-s1-e1/master.m3u8", player.videoPlayer.streamUrl)

        // Reporting ENDED moves the player on to the next episode found in the seasons, which the
        // awaited URL change below confirms.
        player.logState(PlaybackState.ENDED) // the player reports the episode's end
        awaitMain { player.videoPlayer.streamUrl == "${mds.backend.baseUrl}/media/vod/2002-s1-e2/master.m3u8" }
        assertEquals("A Robot for Grandma", player.playerEvent.name)

        // isFinishing is checked right after this call without idling the looper, so finishing has
        // to happen within logState itself.
        player.logState(PlaybackState.ENDED) // the last episode: the player closes
        assertTrue(player.isFinishing)
        screen.pause().stop().destroy()
    }
}
