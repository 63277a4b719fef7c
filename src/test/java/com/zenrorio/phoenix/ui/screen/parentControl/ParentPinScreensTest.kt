/*
 * Robolectric tests that drive the parental PIN screens in a NavHostFragment placed inside a bare
 * AppCompatActivity, against the AppBackend rule. open() or installFromTheRecommendation() must
 * run first, because every other helper uses the activity and nav fields they set. Codes are
 * entered by setting text in R.id.pinCode and then idling the looper. The screens report their
 * outcome as a ParentPinScreenFlowResult stored under PARENT_PIN_SCREEN_FLOW_RESULT_KEY in the
 * SavedStateHandle of a back stack entry, and result() and the tests read it from there. The tests
 * cover setting a PIN, a refused code, mismatched entries, a failing server, back and close on the
 * repeat screen, the recommendation's skip, and reset through logout.
 */
package com.zenrorio.phoenix.ui.screen.parentControl

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragmentType
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import valvovia.AppBackend
import valvovia.awaitMain

/** Parental PIN: set on the install screens (entered twice), then asked on the input screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ParentPinScreensTest {
    @get:Rule val app = AppBackend()
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController

    /**
     * Loads the backend's params before building the activity. The AppCompat theme is set before
     * setup() so the screens inflate under it. commitNow() makes the host's navController usable
     * as soon as this returns, starting at the graph's start destination.
     */
    private fun open(graph: Int = R.navigation.profile) {
        app.loadParams()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
    }

    private fun type(code: String) {
        activity.findViewById<EditText>(R.id.pinCode).setText(code)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Yields null while the error view is hidden, so an assertion can tell "no error" apart from
     * an error's text.
     */
    private fun error(): String? = activity.findViewById<TextView>(R.id.errorText)
        .takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /**
     * The first code must move the flow from the install screen to the repeat screen, which is
     * asserted before the second code is typed there.
     */
    private fun install(first: String, second: String) {
        nav.navigate(R.id.parentInstallPin)
        shadowOf(Looper.getMainLooper()).idle()
        type(first)
        assertEquals(R.id.parentInstallRepeatPin, nav.currentDestination?.id)
        type(second)
    }

    /** The sign-in flow's PIN recommendation: its install button, then the first entry of the new PIN. */
    private fun installFromTheRecommendation(first: String) {
        // Uses the sign-in flow's graph, whose start is the recommendation. Its install button
        // leads to the first PIN entry.
        open(R.navigation.parent_pin_install_with_notification)
        activity.findViewById<View>(R.id.btnInstall).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        type(first)
    }

    private fun input(code: String) {
        // Opens the input screen in CheckPin mode, passing its arguments under "args".
        nav.navigate(R.id.parentInputPin, bundleOf("args" to ParentInputPinArgs(ParentInputPinFragmentType.CheckPin)))
        shadowOf(Looper.getMainLooper()).idle()
        type(code)
    }

    /**
     * Reads the current entry's handle. After the input screen has closed, that entry is the one
     * the screen returned to, so this is where the screen leaves its result.
     */
    private fun result(): ParentPinScreenFlowResult? =
        nav.currentBackStackEntry?.savedStateHandle?.get("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")

    @Test
    fun aPinSetTwiceIsAcceptedAndAWrongOneIsRefused() {
        open()
        install("1234", "1234")
        awaitMain("the install flow never closed") { nav.currentDestination?.id == R.id.profileMainScreenFragment }

        // "0000" differs from the PIN just set, so the screen must show its error and stay on the
        // input destination.
        input("0000")
        awaitMain("a wrong PIN was not refused") { error() == "Неверный ПИН-код" }
        assertEquals(R.id.parentInputPin, nav.currentDestination?.id)

        type("1234")
        awaitMain("the right PIN was not accepted") { nav.currentDestination?.id == R.id.profileMainScreenFragment }
        assertEquals(ParentPinScreenFlowResult.SuccessCheck, result())
    }

    @Test
    fun theRecommendationSetsAPinAndItsCloseScreenSkips() {
        installFromTheRecommendation("1234")
        type("1234")
        // Taken from the recommendation's own back stack entry, which is the entry the install
        // flow writes its result into.
        val start = nav.getBackStackEntry(R.id.parentNotificationPin).savedStateHandle
        awaitMain("the PIN was not set") { start.get<ParentPinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY") == ParentPinScreenFlowResult.SuccessInstallation }

        var skipped: Any? = null
        val host = activity.supportFragmentManager.fragments.first()
        // The listener is registered on the NavHostFragment's child fragment manager under the
        // Authorization flow's request key, with the activity as its lifecycle owner. It captures
        // whatever result the close screen sends.
        host.childFragmentManager.setFragmentResultListener(valvovia.Flow.Authorization.requestKey, activity) { _, b ->
            skipped = b.getParcelable<ParentPinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")
        }
        nav.navigate(R.id.parentNotificationCancelPin)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ParentPinScreenFlowResult.SkipInstallation, skipped)
        // The close reports the skip but does not navigate, so the destination stays where it was.
        assertEquals(R.id.parentNotificationCancelPin, nav.currentDestination?.id) // the sign-in flow keeps it
    }

    @Test
    fun aPinTheServerFailedToSetIsNotReportedAsSet() {
        installFromTheRecommendation("1234")
        // The handle is taken while the backend is still up. Stopping the backend then makes
        // saving the second entry fail.
        val start = nav.getBackStackEntry(R.id.parentNotificationPin).savedStateHandle
        app.backend.stop()
        type("1234")
        awaitMain("no error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ParentPinScreenFlowResult.ErrorInstallation, start.get<ParentPinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY"))
    }

    @Test
    fun theRepeatScreensBackGoesBackAndItsCloseLeavesTheRecommendation() { // ParentInstallRepeatPinHandler
        installFromTheRecommendation("1234")
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.parentInstallPin, nav.currentDestination?.id)
        type("1234")
        // The last child of the buttons container is the close button. Pressing it pops the whole
        // graph, so afterwards there is no current destination.
        activity.findViewById<android.view.ViewGroup>(R.id.buttons_container).run { getChildAt(childCount - 1) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, nav.currentDestination)
    }

    @Test
    fun differentCodesSetNoPinAndThePinScreenThenFinishesWithNotSet() {
        open()
        // With codes that differ, the flow stays on the repeat screen and shows the mismatch
        // error, and no PIN is set.
        install("1234", "4321")
        assertEquals("Коды не совпадают", error())
        assertEquals(R.id.parentInstallRepeatPin, nav.currentDestination?.id)

        // Goes back to the profile main screen while keeping it on the stack (inclusive is false),
        // so the input screen can open on top of it.
        nav.popBackStack(R.id.profileMainScreenFragment, false)
        input("1234")
        awaitMain("the input screen did not finish") { nav.currentDestination?.id == R.id.profileMainScreenFragment }
        assertEquals(ParentPinScreenFlowResult.ErrorCheck(true), result())
    }

    @Test
    fun aForgottenPinIsResetBySigningOut() {
        open()
        // An empty code only opens the input screen. Nothing is checked, so the forgot button can
        // be used.
        input("")
        // Advances the looper clock by two seconds so the following click is not swallowed by the
        // debounce.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the click debounce
        activity.findViewById<View>(R.id.buttonForgotCode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val logout = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity", logout.component?.className)
        // The logout screen must be started for a result with LogoutArgs(true) under ARGS_KEY.
        assertEquals(valvovia.LogoutArgs(true), logout.getParcelableExtra<valvovia.LogoutArgs>("ARGS_KEY"))
    }
}
