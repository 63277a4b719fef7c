package com.zenrorio.phoenix.ui.screen.player.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import valvovia.startFirebase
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
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import valvovia.ContentInfo2
import valvovia.Film
import valvovia.sha1Java
import valvovia.ParentalConfirmDialog
import valvovia.MdsBackend
import valvovia.PinScreenFlow
import valvovia.awaitMain

/** The film player (VodPlayerActivity) as the film details open it, on the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VodPlayerActivityTest {
    @get:Rule
    val mds = MdsBackend()

    private val players = ArrayList<ActivityController<VodPlayerActivity>>()

    @After
    fun closePlayers() {
        players.forEach { it.pause().stop().destroy() }
        System.clearProperty(ServerSettings.PROPERTY)
    }

    /** Starts Firebase as the process would (the player's Crashlytics), then the player. */
    private fun play(intent: Intent): VodPlayerActivity {
        startFirebase(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(VodPlayerActivity::class.java, intent).also { players += it }.setup().get()
    }

    /** The film's details screen, its first action (watch) pressed: the player it opens. */
    private fun playFromDetails(id: String): VodPlayerActivity {
        val details = Robolectric.buildActivity(
            VodDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java)
                .putExtra("VOD_MODEL_KEY", Film(id, "", null, null, false, null, null, null)),
        ).setup().get()
        awaitMain { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        val player = play(shadowOf(details).nextStartedActivityForResult.intent)
        awaitMain { player.videoPlayer.streamUrl != null }
        return player
    }

    @Test
    fun aFreeFilmWithoutAdStartsTheFilmAtOnce() {
        assertEquals("${mds.backend.baseUrl}/media/vod/1003/master.m3u8", playFromDetails("1003").videoPlayer.streamUrl)
    }

    @Test
    fun aNewUserWatchingAnAdFundedFilmFromTheHomeScreenSeesItsPrerollThenTheFilm() {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty(ServerSettings.PROPERTY, mds.backend.baseUrl)
        startFirebase(app)
        ProgramStart.online(app)
        ProgramStart.launch(app)
        (ProgramStart.next(app) as OnBoardingActivity).findViewById<View>(R.id.onboarding_close).performClick()
        val rows = ProgramStart.next(app)!!.findViewById<RecyclerView>(R.id.categories)
        awaitMain(tries = 500) { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(1).performClick() // "New releases": 1005, 1002
        val details = ProgramStart.next(app)!!
        awaitMain { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        val player = (ProgramStart.next(app) as VodPlayerActivity).also { awaitMain { it.videoPlayer.streamUrl != null } }
        assertEquals("${mds.backend.baseUrl}/ads/media/preroll-1002.mp4", player.videoPlayer.streamUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { player.videoPlayer.streamUrl != "${mds.backend.baseUrl}/ads/media/preroll-1002.mp4" }
        assertEquals("${mds.backend.baseUrl}/media/vod/1002/master.m3u8", player.videoPlayer.streamUrl)
    }

    @Test
    fun anAdFundedFilmTheAdServerHasNoAdForStartsTheFilmAtOnce() {
        val player = playFromDetails("1007")
        assertEquals("/ads/vast/1007.xml", player.getVodPlayerControls().params.adsUrl) // asked for, answered with an empty VAST
        assertEquals("${mds.backend.baseUrl}/media/vod/1007/master.m3u8", player.videoPlayer.streamUrl)
    }

    @Test
    fun aFilmOf18PlaysOnlyOnceTheParentalPinIsEntered() {
        GlobalContext.get().get<ContentInfo2>().pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        val stream = "${mds.backend.baseUrl}/media/vod/1001/master.m3u8"
        val film = VodPlayerData(stream, 18, "Night film", "1001", "1001", null, 0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, emptyList(), false, false)
        val player = play(
            Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity::class.java)
                .putExtra("video-player-data", film)
                .putExtra("video-player-config", PlayerVideoConfig("Night film", 18, "1001", "1001", false, true, false, null, null, null, 0L))
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        )
        val ask = player.supportFragmentManager.findFragmentByTag("PlayerParentPinConfirmationDialogFragment") as ParentalConfirmDialog
        assertNull(player.videoPlayer.streamUrl)

        val view = ask.requireView()
        view.findViewById<EditText>(R.id.inputPinField).setText("1234")
        awaitMain { view.findViewById<View>(R.id.confirm).isEnabled }
        view.findViewById<View>(R.id.confirm).performClick()
        awaitMain { player.videoPlayer.streamUrl != null }
        assertEquals(stream, player.videoPlayer.streamUrl)
    }
}
