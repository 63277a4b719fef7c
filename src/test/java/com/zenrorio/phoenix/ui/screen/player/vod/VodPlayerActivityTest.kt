/*
 * Exercises the film player in Robolectric against the MdsBackend rule's local server. Most tests
 * reach it as a user would: playFromDetails builds VodDetailsActivity for a Film id, presses its
 * first button and hands the intent that was started to play. play runs ProgramStart.process,
 * builds the player and records its controller. One test goes further back, from the launch
 * through onboarding and the home rows. Others build the player intent themselves for a
 * pin-protected film and a missing one, and the last test drives VodPlayerFragmentViewModel with
 * no activity. The players list and the ServerSettings system property are shared across a test
 * and are undone by closePlayers after each one.
 */
package com.zenrorio.phoenix.ui.screen.player.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import org.junit.After
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import player.PlayerModel
import image.ImageSource
import valvovia.AdsPlayer
import valvovia.AdsPlayerFragment
import valvovia.MediaLength
import valvovia.OVERLAY_TAG
import valvovia.OverlayEvent
import valvovia.PlayPauseEvent
import valvovia.PlayerSettingDialog
import valvovia.PlayerErrorViewModel
import valvovia.BlockReason
import org.koin.androidx.viewmodel.ext.android.getViewModel
import valvovia.SeekDirection
import valvovia.TouchModel
import valvovia.VodPlayerOverlayFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState
import valvovia.ParentPinStore
import valvovia.Film
import valvovia.sha1Java
import valvovia.ParentalConfirmDialog
import valvovia.MdsBackend
import valvovia.PinScreenFlow
import valvovia.awaitMain
import valvovia.texts
import valvovia.viewWithText

/** The film player (VodPlayerActivity) as the film details open it, on the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VodPlayerActivityTest {
    /**
     * Every expected stream and ad URL is built from this rule's backend.baseUrl.
     */
    @get:Rule
    val mds = MdsBackend()

    private val players = ArrayList<ActivityController<VodPlayerActivity>>()

    @After
    fun closePlayers() {
        // Each recorded player is paused, stopped and destroyed in lifecycle order.
        players.forEach { it.pause().stop().destroy() }
        // Removes the server override that the home-screen test sets, so it does not carry over
        // into later tests in the same JVM.
        System.clearProperty(ServerSettings.PROPERTY)
    }

    /** Starts the process's providers (the player's Crashlytics), then the player. */
    private fun play(intent: Intent): VodPlayerActivity {
        ProgramStart.process(RuntimeEnvironment.getApplication())
        // The controller is added to players before setup(), so a failure inside setup still
        // leaves it for closePlayers to tear down.
        return Robolectric.buildActivity(VodPlayerActivity::class.java, intent).also { players += it }.setup().get()
    }

    /** The film's details screen, its first action (watch) pressed: the player it opens. */
    private fun playFromDetails(id: String): VodPlayerActivity {
        // The Film carries only the id, with every other field empty, null or false. Details such
        // as the title the overlay shows later therefore come from what the details screen loads.
        val details = Robolectric.buildActivity(
            VodDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java)
                .putExtra("VOD_MODEL_KEY", Film(id, "", null, null, false, null, null, null)),
        ).setup().get()
        // A container that is not there yet counts as zero children, so the wait keeps trying
        // instead of throwing.
        awaitMain { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        // Robolectric only records the intent that the details screen started for a result. play
        // builds the player from that same intent.
        val player = play(shadowOf(details).nextStartedActivityForResult.intent)
        // Returns only once a stream is set, so callers can compare streamUrl straight away.
        awaitMain { player.videoPlayer.streamUrl != null }
        return player
    }

    @Test
    fun aFreeFilmWithoutAdStartsTheFilmAtOnce() {
        // Film 1003 goes straight to its own HLS playlist, with no ad URL played first.
        assertEquals("${mds.backend.baseUrl}/media/vod/1003/master.m3u8", playFromDetails("1003").videoPlayer.streamUrl)
    }

    @Test
    fun aNewUserWatchingAnAdFundedFilmFromTheHomeScreenSeesItsPrerollUnderTheAdsOverlaySkipsItThenTheFilm() {
        val app = RuntimeEnvironment.getApplication()
        // Points ServerSettings at the rule's server for the whole launch flow; closePlayers
        // clears it afterwards.
        System.setProperty(ServerSettings.PROPERTY, mds.backend.baseUrl)
        ProgramStart.online(app)
        ProgramStart.launch(app)
        (ProgramStart.next(app) as OnBoardingActivity).findViewById<View>(R.id.onboarding_close).performClick()
        // Each ProgramStart.next call is used here to take the activity that the previous step
        // started.
        val rows = ProgramStart.next(app)!!.findViewById<RecyclerView>(R.id.categories)
        // This wait is given 500 tries, more than the other waits here, because the rows are
        // filled from the home screen's own loading.
        awaitMain(tries = 500) { (rows.adapter?.itemCount ?: 0) > 0 }
        // Without a measure and layout pass the RecyclerView creates no child views, so getChildAt
        // below would return null. The pass is done by hand at 1080×1920.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(1).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(1).performClick() // "New releases" (under the recommendations): 1005, 1002
        val details = ProgramStart.next(app)!!
        awaitMain { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        // The screen started by the watch button must be the player itself; the cast fails
        // otherwise.
        val player = (ProgramStart.next(app) as VodPlayerActivity).also { awaitMain { it.videoPlayer.streamUrl != null } }
        // The first stream is the preroll file for 1002, not the film's playlist.
        assertEquals("${mds.backend.baseUrl}/ads/media/preroll-1002.mp4", player.videoPlayer.streamUrl)
        // The ads overlay: the ad's time left and its skip button, allowed after the ad's first second.
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view?.findViewById<TextView>(R.id.tvTimeLeft)?.text?.isNotEmpty() == true }
        val ads = (player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as AdsPlayerFragment).requireView()
        // texts returns the texts of adInfo in order: the label, the ad's time left (0:02) and the
        // countdown to skipping (0:01).
        assertEquals(listOf("Реклама", "0:02", "Пропустить через 0:01"), texts(ads.findViewById(R.id.adInfo)))
        // Moving the clock one second on ends the skip countdown, so the button's text becomes the
        // bare skip label checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ads.findViewById<TextView>(R.id.btnSkip).let { assertEquals("Пропустить", it.text.toString()); it.performClick() }
        // After the skip, the stream leaves the preroll. The next assertion pins that it becomes
        // film 1002's HLS playlist.
        awaitMain { player.videoPlayer.streamUrl != "${mds.backend.baseUrl}/ads/media/preroll-1002.mp4" }
        assertEquals("${mds.backend.baseUrl}/media/vod/1002/master.m3u8", player.videoPlayer.streamUrl)
        // The ads overlay is replaced by the film overlay once the film is playing.
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) is VodPlayerOverlayFragment }
    }

    @Test
    fun anAdFundedFilmTheAdServerHasNoAdForStartsTheFilmAtOnce() {
        val player = playFromDetails("1007")
        assertEquals("/ads/vast/1007.xml", player.getVodPlayerControls().params.adsUrl) // asked for, answered with an empty VAST
        // Because the ad answer holds no ad, the first stream is already the film.
        assertEquals("${mds.backend.baseUrl}/media/vod/1007/master.m3u8", player.videoPlayer.streamUrl)
    }

    @Test
    fun aFilmOf18PlaysOnlyOnceTheParentalPinIsEntered() {
        // The store is given the SHA-1 of "1234" rather than the digits. Typing 1234 into the
        // dialog below is what must match it.
        GlobalContext.get().get<ParentPinStore>().pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        val stream = "${mds.backend.baseUrl}/media/vod/1001/master.m3u8"
        // Age 18 is set in both the player data and the config.
        val film = VodPlayerData(stream, 18, "Night film", "1001", "1001", null, 0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, emptyList(), false, false)
        val player = play(
            Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity::class.java)
                .putExtra("video-player-data", film)
                .putExtra("video-player-config", PlayerVideoConfig("Night film", 18, "1001", "1001", false, true, false, null, null, null, 0L))
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        )
        // The dialog is looked up right after setup, so it has to be shown during the player's
        // start.
        val ask = player.supportFragmentManager.findFragmentByTag("PlayerParentPinConfirmationDialogFragment") as ParentalConfirmDialog
        // No stream is set while the pin is still being asked for.
        assertNull(player.videoPlayer.streamUrl)

        val view = ask.requireView()
        view.findViewById<EditText>(R.id.inputPinField).setText("1234")
        // The confirm button is enabled only after the text change has been handled, which is why
        // it is awaited.
        awaitMain { view.findViewById<View>(R.id.confirm).isEnabled }
        view.findViewById<View>(R.id.confirm).performClick()
        // After the right pin, the stream is set to the film's playlist.
        awaitMain { player.videoPlayer.streamUrl != null }
        assertEquals(stream, player.videoPlayer.streamUrl)
    }

    @Test
    fun aStreamThatFailsReachesTheFilmsControlsAsTheirError() {
        val player = playLostFilm()
        // The error view's error: ExoPlayer's failure by its code name, an internal player error.
        val error = player.getViewModel<PlayerErrorViewModel>().errorEvents.value!!
        // Comparing one pair checks the code and the block reason in a single assertion.
        assertEquals("ERROR_CODE_IO_BAD_HTTP_STATUS" to BlockReason.PlayerInternal, error.code to error.blockReason)
    }

    @Test
    fun aFailedFilmsPositionStaysWhereItFailed() {
        val controls = playLostFilm().getVodPlayerControls()
        // Records the position at the moment of failure.
        val failedAt = controls.params.position
        // Five seconds on the test's clock pass, and the position must not move while the player
        // is failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(failedAt, controls.params.position)
    }

    /** Opens a film whose stream is not there and waits until its controls hold the failure. */
    private fun playLostFilm(): VodPlayerActivity {
        // The playlist path does not exist on the backend, so loading it fails.
        val film = VodPlayerData("${mds.backend.baseUrl}/media/vod/none/master.m3u8", 0, "Lost film", "1999", "1999", null, 0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, emptyList(), false, false)
        val player = play(
            Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity::class.java)
                .putExtra("video-player-data", film)
                .putExtra("video-player-config", PlayerVideoConfig("Lost film", 0, "1999", "1999", false, true, false, null, null, null, 0L))
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        )
        // ExoPlayer retries the 404 after delays on the test's clock: the clock is moved on while waiting.
        awaitMain("the failure did not reach the controls", tries = 300) {
            // Each try moves the test clock on by 200 ms. With 300 tries that allows about 60
            // seconds of clock time for the retries to run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The wait ends as soon as the controls report the error.
            player.getVodPlayerControls().hasError()
        }
        return player
    }

    private fun tap(view: View, x: Float, y: Float) {
        // Both events share one down time, and the up event follows 50 ms later, so each call is
        // one short tap at a single point.
        val at = SystemClock.uptimeMillis()
        // The events are dispatched straight to the given view, not through the activity's window.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theFilmsOverlayPausesPlaysSeeksAndHandsTheChosenTracksToThePlayer() {
        val player = playFromDetails("1003")
        // The wait also requires subtitle tracks to be present, because the settings sheet checked
        // below lists them.
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null && player.videoPlayer.let { (it as AdsPlayer).streamTracks.subtitles.isNotEmpty() } }
        val overlay = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG) as VodPlayerOverlayFragment
        val view = overlay.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Paper Dragons", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(view.findViewById<View>(R.id.playbackControls).isShown)

        val controls = player.getVodPlayerControls()
        view.findViewById<View>(R.id.playPauseButton).performClick()
        assertTrue(controls.engine.isPaused())
        // The pause reaches ExoPlayer itself, not only the engine's state.
        assertFalse((player.videoPlayer as AdsPlayer).exoPlayer.playWhenReady)
        // Paused, a double tap on the right of the picture moves the film 15 seconds on.
        val before = controls.params.position
        // Two taps 10 px from the right edge, at half the height, make a double tap on the right
        // side.
        tap(view, view.width - 10f, view.height / 2f)
        tap(view, view.width - 10f, view.height / 2f)
        shadowOf(Looper.getMainLooper()).idle()
        // The position is in seconds. For example, a film paused at 40 must be at 55 afterwards.
        assertEquals(before + 15, controls.params.position)
        view.findViewById<View>(R.id.playPauseButton).performClick()
        assertFalse(controls.engine.isPaused())

        view.findViewById<View>(R.id.settings_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is a child of the overlay fragment, so it is found through the overlay's
        // childFragmentManager.
        val sheet = overlay.childFragmentManager.findFragmentByTag("PlayerSettingDialog") as PlayerSettingDialog
        val list = sheet.requireView()
        // The sheet's rows arrive after it opens, so the wait is for the subtitles heading to
        // appear.
        awaitMain { "Субтитры" in texts(list) }
        // The sections come in order: title, quality (auto, 720p, 360p), audio (two languages),
        // then subtitles (off and two languages).
        assertEquals(
            listOf("Настройки", "Качество", "Авто", "720p", "360p", "Аудиодорожка", "Русский", "English", "Субтитры", "Выключены", "Русские", "English"),
            texts(list),
        )
        (viewWithText(list, "360p")!!.parent as View).performClick()
        (viewWithText(list, "Русские")!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val selection = (player.videoPlayer as AdsPlayer).exoPlayer.trackSelectionParameters
        // Picking 360p caps the video height at 360, and the Russian subtitles set "ru" as the
        // preferred text language.
        assertEquals(360, selection.maxVideoHeight)
        assertEquals(listOf("ru"), selection.preferredTextLanguages)
        // the sheet's list diffs off the main thread (ListAdapter): the mark shows once it is applied
        awaitMain("360p is not marked as chosen") { viewWithText(list, "360p")?.isSelected == true }
    }

    @Test
    fun thePlayPauseCommandPausesAPlayingFilmAndPlaysItAgain() {
        val player = playFromDetails("1003")
        val engine = player.getVodPlayerControls().engine
        // The film must be playing first, so that the first command's effect is a pause.
        awaitMain { !engine.isPaused() }
        // The same command toggles the state, so sending it twice returns the film to playing.
        player.onPlayerAction(PlayPauseEvent)
        assertTrue(engine.isPaused())
        player.onPlayerAction(PlayPauseEvent)
        assertFalse(engine.isPaused())
    }

    /**
     * The film player as the film details open it, the film's overlay shown, and its sheet "Похожее" opened
     * right after the start: past the overlay's fade delay (5 s), the open sheet stays open.
     */
    private fun similarSheet(id: String): Pair<VodPlayerActivity, RecyclerView> {
        val player = playFromDetails(id)
        awaitMain { player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)?.view != null }
        // The similar-content panel and its button live inside the film overlay's view.
        val similar = player.supportFragmentManager.findFragmentByTag(OVERLAY_TAG)!!.requireView().findViewById<View>(R.id.similarContent)
        val button = similar.findViewById<View>(R.id.button)
        // The button is identified by its content description, not by a text.
        assertEquals("Похожее", button.contentDescription)
        // The button is awaited until enabled, because clicking a disabled button would not open
        // the sheet.
        awaitMain("«Похожее» stays disabled") { button.isEnabled }
        button.performClick()
        val grid = similar.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { grid.isShown }
        // Six seconds is past the 5-second fade delay, so the check below runs after the overlay
        // has faded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue("the open sheet folded as the overlay faded", grid.isShown)
        // The height is measured AT_MOST 1920 and the grid is laid out at its measured height, so
        // the cards that fit get views that viewWithText can find.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        return player to grid
    }

    @Test
    fun theFilmsOverlaySimilarButtonShowsTheFilmsSimilarContentAndAFilmsCardOpensItsPage() {
        val (player, grid) = similarSheet("1003")
        // Empty texts are dropped. What remains is the sheet's heading followed by the three
        // similar titles, in order.
        assertEquals(listOf("Похожее", "The Northern Lighthouse", "Little Inventors", "Map of the Stars"), texts(grid).filter { it.isNotEmpty() })

        (viewWithText(grid, "The Northern Lighthouse")!!.parent as View).performClick()
        // Clicking a film card starts VodDetailsActivity from the player.
        val page = shadowOf(player).nextStartedActivityForResult.intent
        assertEquals(VodDetailsActivity::class.java.name, page.component!!.className)
        // The details screen is built from that very intent, so the check below shows the card
        // passed enough to load its film.
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java, page).setup().get()
        awaitMain("the card's page does not show its film") { viewWithText(details.window.decorView, "The Northern Lighthouse") != null }
        // The player finishes once it has opened the card's page.
        assertTrue(player.isFinishing)
    }

    @Test
    fun aSeriesCardOfTheFilmsSimilarContentOpensTheSeriesPage() {
        val (player, grid) = similarSheet("1003")
        (viewWithText(grid, "Little Inventors")!!.parent as View).performClick()
        val page = shadowOf(player).nextStartedActivityForResult.intent
        assertEquals(SeriesDetailActivity::class.java.name, page.component!!.className)
        // The series page is built from the started intent and must load both the title and a
        // non-empty episode list.
        val series = Robolectric.buildActivity(SeriesDetailActivity::class.java, page).setup().get()
        awaitMain("the card's page does not show its series and its episodes") {
            viewWithText(series.window.decorView, "Little Inventors") != null &&
                (series.findViewById<View>(R.id.recyclerEpisodes).findViewById<RecyclerView>(R.id.list).adapter?.itemCount ?: 0) > 0
        }
        // As with a film card, the player finishes after opening the series page.
        assertTrue(player.isFinishing)
    }

    @Test
    fun aRewindStaysWithinTheFilm() {
        // These are the formats of the seek toast text; the "+%d" format produces the "+15"
        // checked at the end.
        val model = VodPlayerFragmentViewModel("-%d", "+%d")
        // Each call feeds the model a 120-second film at the given position.
        fun at(position: Long) = model.onStateChanged(
            PlayerModel.ResultExtractor(PlayerModel.VideoEvent(MediaLength(120)), false, position, null, ImageSource.empty(), false, false, null, false, null, null)
        )
        at(10)
        // A rewind from 10 seconds returns null rather than a position.
        assertNull(model.seekByTouch(TouchModel(OverlayEvent(SeekDirection.Rwd), 1)))
        at(105)
        // Forward from 105 seconds returns 120, the film's length, which is exactly 15 seconds on.
        assertEquals(120L, model.seekByTouch(TouchModel(OverlayEvent(SeekDirection.Fwd), 1)))
        // With 2 as the TouchModel's second argument, the same forward from 105 returns null.
        assertNull(model.seekByTouch(TouchModel(OverlayEvent(SeekDirection.Fwd), 2)))
        assertEquals("+15", model.seekToastEvents.value!!.text)
    }
}
