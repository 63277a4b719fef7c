package com.zenrorio.phoenix.ui.screen.player.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.firebase.FirebaseApp
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import java.net.HttpURLConnection
import java.net.URL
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
import valvovia.Film
import valvovia.MdsBackend
import valvovia.PinScreenFlow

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
    }

    private fun await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }

    /** Starts Firebase as the process would (the player's Crashlytics), then the player. */
    private fun play(intent: Intent): VodPlayerActivity {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Exception in thread \"${thread.name}\" $e") }
        }
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(VodPlayerActivity::class.java, intent).also { players += it }.setup().get()
    }

    @Test
    fun watchingAnAdFundedFilmPlaysItsPrerollThenTheFilm() {
        val details = Robolectric.buildActivity(
            VodDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java)
                .putExtra("VOD_MODEL_KEY", Film("1002", "", null, null, false, null, null, null)),
        ).setup().get()
        await { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()

        val player = play(shadowOf(details).nextStartedActivityForResult.intent)
        await { player.videoPlayer.streamUrl != null }
        assertEquals("${mds.backend.baseUrl}/ads/media/preroll-1002.mp4", player.videoPlayer.streamUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { player.videoPlayer.streamUrl != "${mds.backend.baseUrl}/ads/media/preroll-1002.mp4" }
        assertEquals("${mds.backend.baseUrl}/media/vod/1002/master.m3u8", player.videoPlayer.streamUrl)
    }

    @Test
    fun aFilmOf18PlaysOnlyOnceTheParentalPinIsEntered() {
        val connection = URL("${mds.backend.baseUrl}/mds/api/v1/parent-pin/set/").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"new_pin":"1234"}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
        val stream = "${mds.backend.baseUrl}/media/vod/1001/master.m3u8"
        val film = VodPlayerData(stream, 18, "Night film", "1001", "1001", null, 0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, emptyList(), false, false)
        val player = play(
            Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity::class.java)
                .putExtra("video-player-data", film)
                .putExtra("video-player-config", PlayerVideoConfig("Night film", 18, "1001", "1001", false, true, false, null, null, null, 0L))
                .putExtra("EXTRA_PARENT_PIN_POPUP", PinScreenFlow.None),
        )
        val ask = player.supportFragmentManager.findFragmentByTag("PlayerParentPinConfirmationDialogFragment") as DialogFragment
        assertNull(player.videoPlayer.streamUrl)

        val dialog = ask.dialog as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { player.videoPlayer.streamUrl != null }
        assertEquals(stream, player.videoPlayer.streamUrl)
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }
}
