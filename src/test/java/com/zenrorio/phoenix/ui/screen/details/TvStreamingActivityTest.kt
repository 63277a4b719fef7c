/*
 * Exercises TvStreamingActivity against the MdsBackend rule. The first test opens a channel from
 * ChannelCategoriesFragment inside a bare activity and builds the player from the intent that
 * click started. The other tests call play, which prepares the process, has openDetails start the
 * player for a given channel and optional programme, and builds it through start. start keeps
 * every controller in players so closePlayers tears all of them down, even when a test opens two.
 * Tests wait with awaitMain or awaitPlaying, act through the LiveTvFragment overlay under
 * OVERLAY_TAG or through processUiEvent, and then check presenter state, stream URLs, dialogs, or
 * what the servers received.
 */
package com.zenrorio.phoenix.ui.screen.details

import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.zenrorio.walle.ContentStatus
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import valvovia.AdState
import valvovia.AdsPlayer
import valvovia.ChannelLineup
import valvovia.TvChannel
import valvovia.ChannelCatalog
import valvovia.ChannelCategoriesFragment
import valvovia.ChannelImpl
import valvovia.EpgItemImpl
import valvovia.EventServerSettings
import valvovia.EventsRepository
import valvovia.LiveTvFragment
import valvovia.OVERLAY_TAG
import valvovia.OnAirProgramAdapter
import valvovia.PlayerSettingDialog
import valvovia.TimerTickAction
import stubs.providence.ProvidenceEventServer
import valvovia.MdsProgram
import valvovia.PurchaseRequiredError
import valvovia.Repository
import valvovia.SeekToEvent
import valvovia.MdsBackend
import valvovia.awaitMain
import valvovia.findViewHolder
import valvovia.texts
import valvovia.viewWithText

/** Opening a channel from the channel list plays it in the live player, on the local backend. */
@RunWith(RobolectricTestRunner::class)
class TvStreamingActivityTest {
    /**
     * The rule supplies the local backend, whose live streams are at baseUrl/live/<id>/index.m3u8
     * for channels 101, 102 and 103.
     */
    @get:Rule
    val mds = MdsBackend()

    /**
     * Holds every player built by start, so a test that opens two still has both torn down.
     */
    private val players = ArrayList<ActivityController<TvStreamingActivity>>()

    @After
    fun closePlayers() {
        // Each player is paused, stopped and destroyed in that order.
        players.forEach { it.pause().stop().destroy() }
    }

    /** Waits for the overlay and the stream playing; the player's work is timed by the looper's clock, which runs on meanwhile. */
    private fun awaitPlaying(player: TvStreamingActivity) = awaitMain {
        // Each try advances the looper by 50 ms, so the player's timed work moves on while
        // awaitMain polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null && player.presenter.isPlaying()
    }

    /**
     * The controller is added before setup(), so closePlayers still sees it if setup throws.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(TvStreamingActivity::class.java, intent).also { players += it }.setup().get()

    @Test
    fun openingAChannelPlaysItsStreamWithTheProgrammeOnAir() {
        // A bare AppCompatActivity hosts the list. Its no-action-bar theme is set before setup
        // inflates anything.
        val list = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line.
        list.supportFragmentManager.beginTransaction().add(android.R.id.content, ChannelCategoriesFragment()).commitNow()
        val categories = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for three category rows; the third row holds the news channels, with exactly one
        // card.
        awaitMain { categories.childCount == 3 }
        val news = categories.getChildAt(2).findViewById<RecyclerView>(R.id.feedRecyclerView)
        awaitMain { news.childCount == 1 }
        assertEquals("City News 24", news.getChildAt(0).findViewById<TextView>(R.id.channel_name).text)
        // The click starts the player for result from the list activity, and that intent is then
        // built into a real TvStreamingActivity.
        news.getChildAt(0).performClick()

        val started = shadowOf(list).nextStartedActivityForResult.intent
        // The process is only prepared now, before the player is built; the list above ran without
        // it.
        ProgramStart.process(list.application)
        val player = start(started)
        // The stream URL is already set by setup, before any waiting.
        assertEquals("${mds.backend.baseUrl}/live/102/index.m3u8", player.videoPlayer.streamUrl)
        awaitMain { player.presenter.dataStore.currentProgram() != null }
        assertEquals("News Hour", player.presenter.dataStore.currentProgram()?.name)

        // The channel's overlay shows over the picture with the programme; its button pauses and plays the stream.
        awaitPlaying(player)
        val overlay = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as LiveTvFragment
        awaitMain { overlay.viewBinding.toolbar.findViewById<TextView>(R.id.title).text.toString() == "News Hour" }
        // its strip lists what is on air on each channel
        awaitMain { (overlay.viewBinding.feed.recyclerView.adapter as? OnAirProgramAdapter)?.items?.any { (it as MdsProgram).name == "News Hour" } == true }
        // Each click toggles playback, and the state is checked right after it: paused after the
        // first click, playing after the second.
        overlay.viewBinding.playPause.performClick()
        assertTrue(player.presenter.playback.isPaused())
        overlay.viewBinding.playPause.performClick()
        assertFalse(player.presenter.playback.isPaused())
    }

    /**
     * The channel is passed in directly, so no list is involved; a given programme is wrapped as
     * an EpgItemImpl.
     */
    private fun play(channel: TvChannel, program: MdsProgram?): TvStreamingActivity {
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.process(app)
        TvStreamingActivity.openDetails(app, channel, program?.let { EpgItemImpl("", it, true, false, null) }, null)
        return start(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theOverlaysWideScreenButtonCropsThePictureAndItsIconFollowsThroughUiEventHandler() {
        val player = play(ChannelImpl("101", name = "First Local", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8"), null)
        awaitPlaying(player)
        val wide = (player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as LiveTvFragment).viewBinding.bottomBar.binding.wideSwitcher
        // The crop state is checked right after the click, while the icon change is awaited.
        wide.performClick()
        assertTrue(player.presenter.scaleState().isCropped)
        // the player's state reaches the bar through the R8 function references (UiEventHandler 4, then 11)
        awaitMain { shadowOf(wide.drawable).createdFromResId == R.drawable.v_ic_narrowscreen }
    }

    @Test
    fun goingToTheBackgroundPausesTheStream() {
        val player = play(ChannelImpl("101", name = "First Local", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8"), null)
        awaitPlaying(player)
        // The last controller in players belongs to this player. Pausing it stands in for the app
        // leaving the foreground, and idling runs what the pause posts.
        players.last().pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.presenter.playback.isPaused())
        // The player is resumed again before closePlayers pauses it.
        players.last().resume()
    }

    @Test
    fun aSeekBackFromLiveDropsTheAdStateKeptForLive() {
        val player = play(ChannelImpl("102", name = "City News 24", streamUrl = "${mds.backend.baseUrl}/live/102/index.m3u8"), null)
        awaitPlaying(player)
        assertTrue(player.presenter.isLive())
        // A non-null ad state is set while live, so the seek's effect on it can be seen.
        player.presenter.pendingAdState = AdState()
        // a minute back into "News Hour", which lasts the whole day
        player.processUiEvent(SeekToEvent(player.presenter.dataStore.owner.playerState.livePosition - 60))
        // SeekToEvent gets seconds here, so subtracting 60 lands a minute behind livePosition.
        // After the seek the presenter is no longer live and the ad state is null.
        assertFalse(player.presenter.isLive())
        assertNull(player.presenter.pendingAdState)
    }

    @Test
    fun theOverlaysTimeLeftFollowsTheProgrammeAsItPlays() {
        val player = play(ChannelImpl("102", name = "City News 24", streamUrl = "${mds.backend.baseUrl}/live/102/index.m3u8"), null)
        // Only the overlay's view and the current programme are awaited here, not playback.
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null && player.presenter.dataStore.currentProgram() != null }
        val label = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)!!.requireView().findViewById<TextView>(R.id.tv_on_air_time_end)
        // "News Hour" lasts the whole day: the label tells what is left of it, not its length, second by second
        val end = player.presenter.dataStore.currentProgram()!!.endTime
        // Formats the whole seconds left, showing hours only from 3600 up: 3725 s becomes
        // -1:02:05, and 125 s becomes -2:05.
        fun left(at: Long) = (end / 1000 - at / 1000).let { if (it >= 3600) "-%d:%02d:%02d".format(it / 3600, it % 3600 / 60, it % 60) else "-%d:%02d".format(it / 60, it % 60) }
        repeat(2) {
            // Each round waits two real seconds and advances the looper by two seconds, so both
            // the wall time used by left() and the player's timers move on.
            Thread.sleep(2000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val now = System.currentTimeMillis()
            // as of the last second's tick (the label counts whole seconds: the end's less the tick's)
            assertTrue("the time left is ${label.text}, not ${left(now)}", label.text.toString() in setOf(left(now), left(now - 1000)))
        }
    }

    @Test
    fun theSettingsSheetListsTheStreamsAudioTracksAndSubtitlesAndAChoiceReachesThePlayer() {
        val player = play(ChannelImpl("101", name = "First Local", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8"), null)
        awaitPlaying(player)
        val overlay = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as LiveTvFragment
        // The sheet opens as a PlayerSettingDialog under that tag in the overlay's child fragment
        // manager.
        overlay.viewBinding.bottomBar.binding.settingsButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (overlay.childFragmentManager.findFragmentByTag("PlayerSettingDialog") as PlayerSettingDialog).requireView()
        // Waits for the subtitles heading, the sheet's last section, before reading all of its
        // texts.
        awaitMain { "Субтитры" in texts(list) }
        // The expected order is the sheet title, then the audio heading and its two tracks, then
        // the subtitles heading, off, and two subtitle languages.
        assertEquals(listOf("Настройки", "Аудиодорожка", "Русский", "English", "Субтитры", "Выключены", "Русские", "English"), texts(list))
        // the first "English" is the audio track's
        (viewWithText(list, "English")!!.parent as View).performClick()
        (viewWithText(list, "Русские")!!.parent as View).performClick()
        // The looper is idled after both clicks so the choices reach ExoPlayer's track selection
        // parameters.
        shadowOf(Looper.getMainLooper()).idle()
        val selection = (player.videoPlayer as AdsPlayer).exoPlayer.trackSelectionParameters
        // The choices arrive as language codes: en for the English audio and ru for the Russian
        // subtitles.
        assertEquals(listOf("en"), selection.preferredAudioLanguages)
        assertEquals(listOf("ru"), selection.preferredTextLanguages)
    }

    @Test
    fun aCountedChannelsHeartbeatReachesTheTvAudienceCounter() {
        // 103 has no counter settings: not counted
        play(ChannelImpl("103", name = "Kino", streamUrl = "${mds.backend.baseUrl}/live/103/index.m3u8"), null)
        // Both players stay open, but only the second one's channel is counted, so exactly one hit
        // is expected.
        play(ChannelImpl("102", name = "City News 24", streamUrl = "${mds.backend.baseUrl}/live/102/index.m3u8"), null)
        // Every read of the hit list the backend records into is synchronized on that list.
        val hits = mds.backend.channels.counterHits
        awaitMain("no counter hit") { synchronized(hits) { hits.isNotEmpty() } }
        // single() also fails if channel 103 produced a hit.
        val hit = synchronized(hits) { hits.single() }
        // Checks the hit's account, tmsec, vc_id and type fields.
        assertEquals(listOf("tricolor", "tricolor_tv", "102", "Live"), listOf(hit["account"], hit["tmsec"], hit["vc_id"], hit["type"]))
    }

    @Test
    fun aPastProgrammeOfTheGuidePlaysAsCatchUpFromItsStart() {
        val koin = GlobalContext.get()
        val now = Instant.now()
        // From the last day of channel 101's guide, this takes the first programme that has
        // already ended.
        val past = runBlocking { koin.get<Repository>().fetchBetween("101", now.minus(1, ChronoUnit.DAYS), now) }
            .first { it.endTime < now.toEpochMilli() }
        // The channel comes from the loaded catalogue rather than being built by hand.
        val catalog = koin.get<ChannelLineup>() as ChannelCatalog
        runBlocking { catalog.load() }
        val player = play(catalog.findChannel("101")!!, past)
        // Catch-up uses the live URL with the programme's start and end in epoch seconds, and the
        // passed programme stays the current one.
        assertEquals("${mds.backend.baseUrl}/live/101/index.m3u8?start=${past.startTime / 1000}&end=${past.endTime / 1000}", player.videoPlayer.streamUrl)
        assertEquals(past, player.presenter.dataStore.currentProgram())
    }

    @Test
    @Config(qualifiers = "h900dp") // room for the guide's page under the player
    fun theGuideShowsItsDaysAtOnceAndAProgrammesCardItsTitleAndTime() {
        val stream = "${mds.backend.baseUrl}/live/101/index.m3u8"
        // Unlike the other hand-built channels, this one has a catchUpUrl, set to the same stream.
        val player = play(ChannelImpl("101", name = "First Local", streamUrl = stream, catchUpUrl = stream), null)
        val pager = player.findViewById<ViewPager2>(R.id.epgDetailsViewPager)
        // the first list, long before the guide's one-minute refresh
        awaitMain { (pager.adapter?.itemCount ?: 0) > 0 }
        // a tab a day
        assertEquals(pager.adapter!!.itemCount, player.findViewById<TabLayout>(R.id.epgDetailsTabLayout).tabCount)
        // a channel with no age limit shows none
        assertEquals("", player.findViewById<TextView>(R.id.tvChannelGuidance).text.toString())

        // The current page's view is a RecyclerView of programme cards; the test waits for at
        // least one card and clicks the first.
        awaitMain { (pager.findViewHolder(pager.currentItem)?.itemView as? RecyclerView)?.childCount ?: 0 > 0 }
        (pager.findViewHolder(pager.currentItem)!!.itemView as RecyclerView).getChildAt(0).performClick()
        // The card is a dialog, and the test waits until its title text is not empty.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.epgTitleTextView)?.text?.isNotEmpty() == true }
        val card = ShadowDialog.getLatestDialog()
        assertEquals("Morning Show", card.findViewById<TextView>(R.id.epgTitleTextView).text)
        // Only the end of the time text is checked.
        assertTrue(card.findViewById<TextView>(R.id.epgTimeTextView).text.endsWith("06:00"))
    }

    @Test
    fun aGuestsFavouriteAsksToSignInAndItsSignInOpensTheSignIn() {
        val player = play(ChannelImpl("101", name = "First Local", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8"), null)
        // The favourite button is found by its tag inside the toolbar.
        player.findViewById<View>(R.id.toolbar).findViewWithTag<View>("favorite-button-tag").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title must be the favourites sign-in string.
        assertEquals(player.getString(R.string.favorites_channels_authorization), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button starts AuthenticationActivity for result from the player.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(player).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun anUnpaidChannelIsNotStreamed() {
        // The stream URL is valid, but the live OTT status is CS_UNPAID.
        val unpaid = ChannelImpl("101", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8", liveOttContentStatus = ContentStatus.CS_UNPAID)
        val player = play(unpaid, null)
        // Straight after setup, no stream URL is set and the playback error is a
        // PurchaseRequiredError.
        assertNull(player.videoPlayer.streamUrl)
        assertTrue(player.presenter.playback.error is PurchaseRequiredError)
        // the overlay's buy button (OverlayActionHandler 0) reaches the screen's buy
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null }
        (player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as LiveTvFragment).viewBinding.actionView.performClick()
        // The buyClicks value becomes Unit once the button is clicked.
        assertEquals(Unit, player.playerViewModel.buyClicks.value)
    }

    @Test
    fun aPlayingChannelSendsItsWatchStartAndThenItsStatisticsToTheEventServer() {
        // The event server's address is set as a property and the flush delay is cut to 100 before
        // the player opens; the finally block restores both.
        val server = ProvidenceEventServer().start()
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        EventsRepository.flushDelay = 100
        try {
            val player = play(ChannelImpl("101", name = "First Local", contentId = "ch-101", streamUrl = "${mds.backend.baseUrl}/live/101/index.m3u8"), null)
            // Fullscreen is set before the tick, so the statistics event carries fullScreen 1.0.
            player.playerViewModel.setFullscreen(true)
            shadowOf(Looper.getMainLooper()).idle()
            // the running 30-second timer's tick
            assertTrue(player.channelAnalytics.bufferJob!!.isActive)
            // Instead of waiting 30 seconds, one tick of the timer's action is run directly with
            // the current channel.
            runBlocking { TimerTickAction(player.channelAnalytics, player.presenter.dataStore.currentChannel()).invoke(0) }

            val names = listOf("LiveWatchStarted", "ChannelWatched")
            // this player's (an earlier test's queued events may be flushed to this server too)
            fun events() = server.events().filter { it.name in names && it.attributes.fieldsMap["contentId"]?.stringValue == "ch-101" }.distinct()
            // Up to 750 tries for both events to arrive.
            awaitMain(tries = 750) { events().size == 2 }
            // The destructuring takes the server's order: watch start first, then the statistics.
            val (started, watched) = events().map { it.attributes.fieldsMap }
            assertEquals("ch-101", watched["contentId"]!!.stringValue)
            assertEquals(1.0, watched["fullScreen"]!!.numberValue, 0.0)
            // Both events carry the same viewId.
            assertEquals(started["viewId"]!!.stringValue, watched["viewId"]!!.stringValue)
        } finally {
            server.stop()
            // Restored, so later tests get a 10_000 delay and no event server override.
            EventsRepository.flushDelay = 10_000
            System.clearProperty(EventServerSettings.PROPERTY)
        }
    }
}
