package valvovia

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/** The parental control's reset dialog and the PIN checks of the local PIN store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ParentalControlTest {
    private val backend = LocalBackend().start()
    private val koin get() = GlobalContext.get()
    private val store get() = koin.get<ContentInfo2>()

    @Before
    fun setUp() {
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
        runBlocking { koin.get<ConfigLoader2>().loadParams() }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }

    private fun serverPin(pin: String) {
        runBlocking { koin.get<ApiCaller>().sendTokenRequest(pin) }
        store.pinSettings.setter(ParentPinState(isServerIntegrationPinInstalled = true))
    }

    private fun await(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    @Test
    fun resettingThroughTheDialogClearsThePin() {
        serverPin("1234")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val dialog = ParentalControlResetDialog()
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<android.view.View>(R.id.btnReset).performClick()
        await("the dialog stayed open") { !dialog.isAdded }
        assertFalse(runBlocking { koin.get<ContentApi>().getPinStatus().isSet })
        assertFalse(store.pinSettings.getter().isServerIntegrationPinInstalled)
    }

    @Test
    fun aLocalResetForgetsTheLocalPin() {
        store.pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        runBlocking { koin.get<ParentPinChecker>().checkPinState() }
        assertNull(store.pinSettings.getter().parentalControlCode)
    }

    @Test
    fun aWrongPinIsRefusedAndARightOneIsNoted() {
        val checker = koin.get<ParentPinChecker2>()
        store.pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        assertTrue(runCatching { runBlocking { checker.verifyPin("0000", PlayerType.Tv) } }.exceptionOrNull() is LocalParentPinIncorrectException)
        runBlocking { checker.verifyPin("1234", PlayerType.Tv) }
        assertTrue(store.pinSettings.getter().lastCheckTvDate > 0)

        serverPin("1234")
        val wrong = runCatching { runBlocking { checker.verifyPin("0000", PlayerType.Vod) } }.exceptionOrNull()
        assertEquals(1102, (wrong as ApiBodyException).code)
        runBlocking { checker.verifyPin("1234", PlayerType.Vod) }
        assertTrue(store.pinSettings.getter().lastCheckVodDate > 0)
    }
}
