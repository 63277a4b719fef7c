/*
 * Drives the parental PIN flows under Robolectric, using the real App's Koin graph and the backend
 * that the AppBackend rule supplies. Each test seeds the PIN state through
 * store.pinSettings.setter. It then runs a dialog or a checker and reads the outcome back from the
 * store, the content API or the activity's ResultDeliverer view model. Dialogs are shown on the
 * activity's support fragment manager. The main looper is idled after each show so that the
 * dialog's view exists before any field is filled or button clicked.
 */
package valvovia

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.screen.player.parentPin.confirm.DialogResult
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The parental control's reset and confirmation dialogs over the local PIN store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ParentalControlTest {
    @get:Rule val app = AppBackend()
    /**
     * Both koin and store are getters, so GlobalContext is read at each use rather than once when
     * the test object is built.
     */
    private val koin get() = GlobalContext.get()
    private val store get() = koin.get<ParentPinStore>()

    @Before
    fun setUp() {
        app.loadParams()
    }

    /**
     * Sends the PIN through the API caller, then records locally that a server PIN is installed.
     * The record is a fresh ParentPinState with only that flag given, not a change to the earlier
     * state.
     */
    private fun serverPin(pin: String) {
        runBlocking { koin.get<ApiCaller>().sendTokenRequest(pin) }
        store.pinSettings.setter(ParentPinState(isServerIntegrationPinInstalled = true))
    }

    @Test
    fun resettingThroughTheDialogClearsThePin() {
        serverPin("1234")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val dialog = ParentalControlResetDialog()
        dialog.show(activity.supportFragmentManager, null)
        // Idling runs the pending show transaction; without it requireView would throw because the
        // dialog has no view yet.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<View>(R.id.btnReset).performClick()
        // Reset finishes asynchronously, so the test waits until the dialog is no longer added
        // before it checks the server status and the local flag.
        awaitMain("the dialog stayed open") { !dialog.isAdded }
        assertFalse(runBlocking { koin.get<ContentApi>().getPinStatus().isSet })
        assertFalse(store.pinSettings.getter().isServerIntegrationPinInstalled)
    }

    @Test
    fun aLocalResetForgetsTheLocalPin() {
        // Only a local code is stored and the server flag keeps its default, so checkPinState is
        // expected to drop the local code.
        store.pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        runBlocking { koin.get<ParentPinChecker>().checkPinState() }
        assertNull(store.pinSettings.getter().parentalControlCode)
    }

    private fun confirm(activity: AppCompatActivity, pin: String): DialogResult? {
        val dialog = ParentalConfirmDialog().apply { arguments = bundleOf("CONTENT_TYPE_KEY" to PlayerType.Tv) }
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        // For "1234", take(3) types "123". The confirm button must stay disabled until the whole
        // PIN is in the field.
        view.findViewById<EditText>(R.id.inputPinField).setText(pin.take(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.findViewById<View>(R.id.confirm).isEnabled)
        view.findViewById<EditText>(R.id.inputPinField).setText(pin)
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.confirm).performClick()
        awaitMain("the dialog stayed open") { !dialog.isAdded }
        // The result is read from the ResultDeliverer view model scoped to the same activity. It
        // is null if the dialog delivered nothing.
        return activity.getViewModel<ResultDeliverer>().result.value
    }

    @Test
    fun theConfirmDialogRefusesAWrongPinAndTakesTheRightOne() {
        store.pinSettings.setter(ParentPinState(parentalControlCode = "1234".sha1Java()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // Each confirm call opens a fresh dialog on the same activity, so the wrong PIN and the
        // right PIN are checked one after the other.
        assertEquals(DialogResult.Incorrect, confirm(activity, "0000"))
        assertEquals(DialogResult.Success, confirm(activity, "1234"))
        // A successful TV check stamps lastCheckTvDate, so the value must be positive afterwards.
        assertTrue(store.pinSettings.getter().lastCheckTvDate > 0)
    }

    @Test
    fun aPinSetOnTheServerIsCheckedThere() {
        val checker = koin.get<ParentPinVerifier>()
        serverPin("1234")
        // runCatching keeps whatever verifyPin throws for the wrong PIN. The cast on the next line
        // fails the test if that is not an ApiBodyException.
        val wrong = runCatching { runBlocking { checker.verifyPin("0000", PlayerType.Vod) } }.exceptionOrNull()
        assertEquals(1102, (wrong as ApiBodyException).code)
        runBlocking { checker.verifyPin("1234", PlayerType.Vod) }
        // A successful VOD check stamps lastCheckVodDate rather than the TV date.
        assertTrue(store.pinSettings.getter().lastCheckVodDate > 0)
    }
}
