/*
 * Drives AuthenticationActivity's password sign-in under Robolectric with the App's real Koin
 * graph and a local backend from the AppBackend rule. Before any activity is built, setUp points
 * the server setting at that backend, opens a DRM session, loads the config params, marks the
 * device online and puts the app in the foreground, in that order. Each test opens the screen
 * through openLogin and submits the form with signIn. It then polls the main looper with idle
 * until a destination, dialog or finishing state appears, and asserts on it. tearDown resets and
 * finishes Walle after every test.
 */
package com.zenrorio.phoenix.ui.screen.auth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import auth.AuthInteractor
import base.MessageDialogFragment
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.authentication.UserAgreementFragment
import com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.AppBackend
import valvovia.ApiConfig
import valvovia.AuthResult
import valvovia.ConnectivityChecker
import valvovia.StartParam

/**
 * The password sign-in of AuthenticationActivity (nav graph auth) with the real App's Koin, the DRM
 * library stand-in and the local sign-in service: a subscriber of its data file signs in and is
 * offered a parental PIN, whose setting ends the sign-in (as, with one set, it ends at once); a wrong password is refused; the user agreement is shown and accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoginScreensTest {

    /**
     * AppBackend is a JUnit rule, so its backend is running for each test. The backend field reads
     * it once, when the test instance is built.
     */
    @get:Rule val app = AppBackend()
    private val backend = app.backend
    /**
     * This is a getter, not a stored value. Each access resolves AuthInteractor from Koin's global
     * context, so the tests read the instance the app uses at that moment.
     */
    private val auth: AuthInteractor get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Set before any activity is built, so ServerSettings.PROPERTY already holds the local
        // backend's base URL when the app reads it.
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, backend.baseUrl)
        // runBlocking keeps setUp waiting on each suspend step, so the session, the params and the
        // connection state are all in place before the test body starts.
        runBlocking {
            app.newDrmSession()
            GlobalContext.get().get<valvovia.ConfigParamsLoader>().loadParams() // the Mds address (parental PIN)
            // the start sequence's connection check, on a phone that is online
            com.zenrorio.phoenix.ui.screen.launch.ProgramStart.online(RuntimeEnvironment.getApplication())
            // Runs after ProgramStart.online, so the checker computes its state with that start
            // step already done.
            GlobalContext.get().get<valvovia.ConnectivityChecker>().updateConnectionState()
        }
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
    }

    @After
    fun tearDown() {
        // reset comes before finish. @After runs even when a test fails, so one test's Walle state
        // does not carry into the next.
        Walle.reset()
        Walle.finish()
    }

    /**
     * Polls up to 250 times: drain the main looper, stop as soon as done() holds, otherwise sleep
     * 20 ms so background work can post its results. That is about 5 s of sleeping at most. It
     * returns quietly on timeout, so a timeout shows up only in the assertion or step that
     * follows.
     */
    private fun idle(done: () -> Boolean) {
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** AuthenticationActivity with its password sign-in opened, as its button opens it. */
    private fun openLogin(): Pair<AuthenticationActivity, NavHostFragment> {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // click.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.auth_by_password).performClick()
        // startAuth belongs to the password form, so its appearance shows that the navigation has
        // finished.
        idle { activity.findViewById<View?>(R.id.startAuth) != null }
        assertFalse(activity.findViewById<View>(R.id.auth_continue).isShown) // the phone step is not under it
        // The cast assumes the activity's primary navigation fragment is a NavHostFragment. The
        // tests read the current destination from its navController.
        return activity to activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    }

    /**
     * Fills both fields, then asserts that startAuth became enabled before clicking it. A form
     * that keeps the button disabled fails at this assertion.
     */
    private fun AuthenticationActivity.signIn(login: String, password: String) {
        findViewById<TextView>(R.id.authLogin).text = login
        findViewById<TextView>(R.id.authPass).text = password
        assertTrue(findViewById<View>(R.id.startAuth).isEnabled)
        findViewById<View>(R.id.startAuth).performClick()
    }

    @Test
    fun passwordSignInOffersTheParentalPin() {
        val (activity, host) = openLogin()
        assertFalse(activity.findViewById<View>(R.id.startAuth).isEnabled) // nothing typed yet

        // The login has spaces on both sides. The sign-in still reaching the PIN offer shows the
        // padded login is accepted.
        activity.signIn(" 79990001122 ", "viewer-pass")
        idle { host.navController.currentDestination?.id == R.id.parentNotificationPin }

        assertEquals(R.id.parentNotificationPin, host.navController.currentDestination?.id)
        // The session already exists on the offer screen, before any PIN is set.
        assertTrue(auth.isAuthorized())

        // the PIN set and repeated: the sign-in ends signed in
        activity.findViewById<View>(R.id.btnInstall).performClick()
        // Each PIN screen advances on the four digits alone, with no confirm click. Both screens
        // use the same pinCode id, so the loop waits for each screen before typing into it.
        for (screen in listOf(R.id.parentInstallPin, R.id.parentInstallRepeatPin)) {
            idle { host.navController.currentDestination?.id == screen }
            activity.findViewById<TextView>(R.id.pinCode).text = "1234"
        }
        // Setting the repeated PIN ends the flow: the activity finishes with SuccessAuth in its
        // result intent's "result" extra.
        idle { activity.isFinishing }
        assertEquals(AuthResult.SuccessAuth, shadowOf(activity).resultIntent.getSerializableExtra("result"))
    }

    @Test
    fun withAPinAlreadySetTheSignInEnds() {
        // Sets a parent PIN directly on the backend's Mds endpoint before the screen opens, so the
        // sign-in finds one already set.
        val connection = java.net.URL("${backend.baseUrl}/mds/api/v1/parent-pin/set/").openConnection() as java.net.HttpURLConnection
        connection.apply { requestMethod = "POST"; doOutput = true }.outputStream.use { it.write("{\"new_pin\":\"4321\"}".toByteArray()) }
        // Reading responseCode sends the request and waits for the answer. A 200 means the PIN was
        // accepted before the sign-in starts.
        assertEquals(200, connection.responseCode)
        val (activity, _) = openLogin()

        activity.signIn("79990001122", "viewer-pass")
        // No PIN offer screen is awaited; the activity finishing is the whole flow.
        idle { activity.isFinishing }

        assertEquals(AuthResult.SuccessAuth, shadowOf(activity).resultIntent.getSerializableExtra("result"))
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val (activity, host) = openLogin()
        activity.signIn("79990001122", "not-the-password")
        // The nav host's primary navigation fragment is the login screen. Its error dialog lives
        // in that fragment's child fragment manager, so the lookups go there rather than to the
        // activity's manager.
        val login = host.childFragmentManager.primaryNavigationFragment!!
        idle { login.childFragmentManager.findFragmentByTag(LoginFragment.AUTH_ERROR_DIALOG_TAG) != null }

        val dialog = login.childFragmentManager.findFragmentByTag(LoginFragment.AUTH_ERROR_DIALOG_TAG) as MessageDialogFragment
        // The dialog's text comes from its "message" argument, which holds the service's refusal.
        assertEquals("Неверный логин или пароль", dialog.requireArguments().getString("message"))
        assertFalse(auth.isAuthorized())
        // After the refusal the user stays on loginFragment and remains signed out.
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theUserAgreementIsShownAndAccepted() {
        val (activity, host) = openLogin()
        // Opens the agreement through the nav controller, passing its text in the "agreement"
        // argument. The screen shows that text in R.id.text.
        host.navController.navigate(R.id.userAgreementFragment, bundleOf("agreement" to "Текст соглашения"))
        idle { activity.findViewById<View?>(R.id.acceptButton) != null }
        assertEquals("Текст соглашения", activity.findViewById<TextView>(R.id.text).text.toString())

        activity.findViewById<View>(R.id.acceptButton).performClick()
        // Accepting pops back to the login screen.
        idle { host.navController.currentDestination?.id == R.id.loginFragment }

        // The acceptance flag is read from the login entry's savedStateHandle, now the current
        // entry, which is where the agreement screen leaves its result.
        val result = host.navController.currentBackStackEntry!!.savedStateHandle
            .get<Boolean>(UserAgreementFragment.RESULT_USER_AGREEMENT_ACCEPTED)
        assertEquals(true, result)
    }

    @Test
    fun leavingTheAgreementSignedInAsksFirst() {
        // Signs in before the screen opens, through the interactor directly.
        runBlocking { auth.authorize("79990001122", "viewer-pass") }
        val (activity, host) = openLogin()
        host.navController.navigate(R.id.userAgreementFragment, bundleOf("agreement" to "Текст"))
        idle { activity.findViewById<View?>(R.id.acceptButton) != null }

        // While signed in, back on the agreement asks in a dialog instead of leaving. The test
        // waits for any DialogFragment in the agreement fragment's child manager, then checks that
        // the destination did not change.
        activity.onBackPressedDispatcher.onBackPressed()
        val agreement = host.childFragmentManager.primaryNavigationFragment!!
        idle { agreement.childFragmentManager.fragments.any { it is DialogFragment } }
        assertEquals(R.id.userAgreementFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun leavingThePinOfferLeavesNoListenerOfItsResult() {
        val (activity, host) = openLogin()
        activity.signIn("79990001122", "viewer-pass")
        idle { host.navController.currentDestination?.id == R.id.parentNotificationPin }
        // The LiveData is taken from the offer's back-stack entry before the flow leaves it. After
        // the flow is closed, hasObservers() being false shows that nothing still observes the
        // offer's result.
        val offer = host.navController.getBackStackEntry(R.id.parentNotificationPin).savedStateHandle
            .getLiveData<ParentPinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")
        activity.findViewById<View>(R.id.btnInstall).performClick()
        idle { host.navController.currentDestination?.id == R.id.parentInstallPin }
        // One PIN entry moves to the repeat screen. The flow is then closed there, before the
        // repeat is typed.
        activity.findViewById<TextView>(R.id.pinCode).text = "1234"
        idle { host.navController.currentDestination?.id == R.id.parentInstallRepeatPin }

        activity.findViewById<ViewGroup>(R.id.buttons_container).getChildAt(0).performClick() // close: back to the sign-in
        idle { host.navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
        assertFalse(offer.hasObservers())
    }

    @Test
    fun theRetryOfAMissingMdsShowsOnlyTheRetrysAnswer() {
        // params keeps the start params as they were. mds() sets MDS_URL on a new map built from
        // them and reruns the connection check, so the original address can be put back later.
        val config = GlobalContext.get().get<ApiConfig>()
        val params = config.startParams.get()
        fun mds(url: String) = runBlocking {
            config.startParams.set(params + (StartParam.MDS_URL to url))
            GlobalContext.get().get<ConnectivityChecker>().updateConnectionState()
        }
        val (activity, host) = openLogin()
        val login = host.childFragmentManager.primaryNavigationFragment!!
        fun dialog(tag: String) = login.childFragmentManager.findFragmentByTag(tag) as DialogFragment?
        mds("http://127.0.0.1:1/mds/")
        // With an Mds address that cannot be reached, the sign-in stops at the error dialog whose
        // "action-title" is no_mds_title, and the password is not yet judged.
        activity.signIn("79990001122", "not-the-password")
        idle { dialog(LoginFragment.ERROR_DIALOG_TAG) != null }
        assertEquals(activity.getString(R.string.no_mds_title), dialog(LoginFragment.ERROR_DIALOG_TAG)!!.requireArguments().getString("action-title"))

        // Restores the original address before the retry. getValue throws if the start params hold
        // no MDS_URL.
        mds(params.getValue(StartParam.MDS_URL))
        (dialog(LoginFragment.ERROR_DIALOG_TAG)!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick() // retry
        // The retry reaches the service, which refuses the wrong password. The auth error dialog
        // appears and the no-Mds dialog is gone, so only the retry's answer is on screen.
        idle { dialog(LoginFragment.AUTH_ERROR_DIALOG_TAG) != null }
        assertEquals("Неверный логин или пароль", dialog(LoginFragment.AUTH_ERROR_DIALOG_TAG)!!.requireArguments().getString("message"))
        assertNull(dialog(LoginFragment.ERROR_DIALOG_TAG))
    }
}
