/*
 * Drives the phone-and-SMS sign-in, registration, logout and account deletion screens under
 * Robolectric. It uses the App's real Koin graph, a local backend from AppBackend and an event
 * server from EventServerRule. setUp points the server setting at the backend, opens a DRM session
 * and puts the app in the foreground; tearDown resets and finishes Walle. Sign-in tests open
 * AuthenticationActivity with openAuth, type into its single input with enter, and poll the main
 * looper with idle until the title, error or finishing state changes. Logout and deletion tests
 * first sign in through AuthInteractor, then run LogoutActivity or the profile's navigation graph
 * in a plain host activity.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import auth.AuthInteractor
import com.zenrorio.phoenix.App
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
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.ui.screen.profile.account.deleting.DeletingAccountActivity
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import valvovia.AuthResult
import valvovia.DeletingResult
import valvovia.LogoutCancelled
import valvovia.LogoutCompleted
import valvovia.LogoutResult
import valvovia.ParcelableBoolean
import valvovia.LogoutArgs
import valvovia.AppBackend
import valvovia.EventServerRule
import valvovia.composeTexts

/**
 * The session screens of BaseSessionActivity with the real App's Koin, the DRM library stand-in
 * and the local sign-in service: sign-in by phone and SMS code (an unknown login or a wrong code
 * stays on its step with the service's message), registration of a new phone by its code,
 * logout, and account deletion from the profile's screen, which then goes to the profile's main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionScreensTest {

    @get:Rule val app = AppBackend()
    /**
     * In JUnit 4.13 a higher order is applied further inside. The event server therefore runs
     * inside AppBackend, which keeps the default order: it starts after AppBackend and stops
     * before it.
     */
    @get:Rule(order = 1) val events = EventServerRule()
    private val backend = app.backend
    /**
     * A phone that signs in with the code "1234" throughout these tests.
     */
    private val phone = "79990001122"
    /**
     * A getter, so each access resolves the AuthInteractor currently held by Koin's global
     * context.
     */
    private val auth: AuthInteractor get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, backend.baseUrl)
        // runBlocking waits for the DRM session before any activity is built.
        runBlocking { app.newDrmSession() }
        // the launcher's start sequence ran: the session screens stay open
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
    }

    @After
    fun tearDown() {
        Walle.reset() // later tests start signed out
        Walle.finish()
    }

    /**
     * The same polling as the password sign-in tests: up to 250 looper drains with 20 ms sleeps,
     * about 5 s in all, returning quietly when time runs out.
     */
    private fun idle(done: () -> Boolean) {
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /**
     * The phone and code steps share auth_input and auth_continue. The step that receives the text
     * is whichever is shown, so callers wait for the step's title first.
     */
    private fun Activity.enter(text: String) {
        findViewById<TextView>(R.id.auth_input).text = text
        findViewById<View>(R.id.auth_continue).performClick()
    }

    private fun Activity.title() = findViewById<TextView>(R.id.auth_title).text.toString()

    private fun openAuth(): Activity {
        // Sends ParcelableBoolean(true) under "args". The activity then opens on the phone step,
        // which openAuth waits for by its title.
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
            .putExtra("args", ParcelableBoolean(true))
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        idle { activity.title() == activity.getString(R.string.auth_enter_phone) }
        return activity
    }

    @Test
    fun phoneAndSmsCodeSignIn() {
        val activity = openAuth()
        activity.enter("7999000") // no such subscriber, nor a phone to register: the phone step stays, with the service's message
        idle { activity.findViewById<View>(R.id.auth_error).visibility == View.VISIBLE }
        assertEquals("Абонент не найден", activity.findViewById<TextView>(R.id.auth_error).text.toString())

        activity.enter(phone)
        idle { activity.title() == activity.getString(R.string.auth_enter_code) }
        // A code the service rejects leaves the code step open with the service's message, and the
        // activity keeps running.
        activity.enter("9999")
        idle { activity.findViewById<View>(R.id.auth_error).visibility == View.VISIBLE }
        assertEquals("Неверный код подтверждения", activity.findViewById<TextView>(R.id.auth_error).text.toString())
        assertFalse(activity.isFinishing)

        activity.enter("1234")
        idle { activity.isFinishing }
        // Success finishes with RESULT_OK and SuccessAuth under the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(AuthResult.SuccessAuth, shadowOf(activity).resultIntent.getSerializableExtra("result"))
        assertTrue(auth.isAuthorized())
    }

    /** The funnel's steps reach the statistics (RegAuthMonitoringViewModel), in the order the user took them. */
    @Test
    fun theSignInStepsAreReported() {
        val activity = openAuth()
        activity.enter(phone)
        idle { activity.title() == activity.getString(R.string.auth_enter_code) }
        activity.enter("1234")
        idle { activity.isFinishing }
        // The funnel steps of a sign-in with a known phone, in the order they are expected.
        val funnel = listOf("UiRegScreenShown", "UiContinueButtonPressed", "SmsFieldShown", "UiSmsCodeEntered", "AuthorizationCompleted")
        // Counts occurrences, not distinct names, so repeats can end the wait early. The 300 ms
        // sleep that follows gives later events time to arrive before the comparison.
        idle { events.server.events().count { it.name in funnel } >= funnel.size }
        Thread.sleep(300)
        // Sorting by timestamp, then taking distinct, keeps each name at its first occurrence. A
        // second UiContinueButtonPressed logged after SmsFieldShown would still leave the list
        // equal to funnel.
        assertEquals(funnel, events.server.events().filter { it.name in funnel }.sortedBy { it.timestamp }.map { it.name }.distinct())
    }

    @Test
    fun anUnknownPhoneIsRegisteredByItsSmsCodeAndSignedIn() {
        val activity = openAuth()
        // A phone with no subscriber goes to the same code step, and the right code registers it
        // and signs in.
        activity.enter("79990005566")
        idle { activity.title() == activity.getString(R.string.auth_enter_code) }
        activity.enter("1234")
        idle { activity.isFinishing }
        assertTrue(auth.isAuthorized())
        // The domain code Walle reports after registration equals the registered phone.
        assertEquals("79990005566", Walle.getDomainCode(0L)) // the new subscriber's domain
    }

    /**
     * Sends a GET when body is null and a POST with the body otherwise. path is appended to the
     * parent-pin base, and an empty path reads the PIN status. inputStream throws on an error
     * status, which fails the test.
     */
    private fun parentPin(path: String, body: String? = null): String {
        val connection = java.net.URL("${backend.baseUrl}/mds/api/v1/parent-pin/$path").openConnection() as java.net.HttpURLConnection
        if (body != null) connection.apply { requestMethod = "POST"; doOutput = true }.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun logoutForAForgottenPinResetsItAndSignsOut() {
        runBlocking {
            GlobalContext.get().get<valvovia.ConfigParamsLoader>().loadParams() // the Mds address
            // Signs in through the interactor without any screen, so a PIN can be set for this
            // subscriber.
            auth.requestSmsCode(phone); auth.signInWithSmsCode(phone, "1234")
        }
        parentPin("set/", """{"new_pin":"4321"}""")
        // The status JSON must report a PIN before the logout.
        assertTrue(parentPin("").contains("\"is_set\":true"))

        // With LogoutArgs(true) and a PIN set, the activity finishes by itself. It returns
        // LogoutCompleted(true), signs the user out and clears the PIN.
        val intent = Intent(RuntimeEnvironment.getApplication(), LogoutActivity::class.java)
            .putExtra("ARGS_KEY", LogoutArgs(true))
        val activity = Robolectric.buildActivity(LogoutActivity::class.java, intent).setup().get()
        idle { activity.isFinishing }

        assertEquals(LogoutCompleted(true), shadowOf(activity).resultIntent.getParcelableExtra<LogoutCompleted>("result"))
        assertFalse(auth.isAuthorized())
        assertTrue(parentPin("").contains("\"is_set\":false"))
    }

    @Test
    fun backOnTheLogoutScreenLeavesItWithTheDefaultResult() {
        // Built without any intent extra. Back finishes the activity at once, so no idle is needed
        // before the asserts.
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed() // LogoutActionHandler's kind 0
        assertTrue(activity.isFinishing)
        assertEquals(LogoutCancelled, shadowOf(activity).resultIntent.getParcelableExtra<LogoutResult>("result"))
    }

    /** The profile tab (the drawer's Профиль, signed in): its account card, then the account's "Удалить аккаунт" row. */
    private fun openTheDeletionPage(): Pair<AppCompatActivity, NavController> {
        // Signs in first. The test then waits for "Выйти" on the profile screen before it looks
        // for the account card.
        runBlocking { GlobalContext.get().get<valvovia.ConfigParamsLoader>().loadParams(); auth.requestSmsCode(phone); auth.signInWithSmsCode(phone, "1234") }
        // The theme is set on the activity before setup() runs onCreate, because AppCompatActivity
        // needs an AppCompat theme when it is created.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val navHost = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        // The main graph starts at menu_profile here, so the profile tab is the first screen
        // shown.
        nav.graph = nav.navInflater.inflate(R.navigation.main).apply { setStartDestination(R.id.menu_profile) }
        // A lambda that is evaluated afresh on each call, because the primary fragment changes as
        // navigation moves on.
        val screen = { navHost.childFragmentManager.primaryNavigationFragment!!.requireView() }
        idle { "Выйти" in composeTexts(screen()) }
        // The "Аккаунт" text node need not carry the click itself. The walk climbs its parents to
        // the first node with OnClick and invokes that action; first() throws if none has one.
        generateSequence(composeTexts(screen()).getValue("Аккаунт")) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Returns null while the screen is not a ViewGroup or the list has no row with that title
        // yet; idle relies on this.
        fun deleteRow() = (screen() as? ViewGroup)?.findViewById<RecyclerView>(R.id.profileRecyclerAccount)?.children
            ?.firstOrNull { it.findViewById<TextView>(R.id.accountRowTitle).text == "Удалить аккаунт" }
        idle { deleteRow() != null }
        deleteRow()!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the click debounce
        // The row click lands on the deletion page.
        assertEquals(R.id.profileDeletingAccountFragment, nav.currentDestination?.id)
        return host to nav
    }

    /**
     * The h1200dp qualifier gives a tall screen. A RecyclerView lays out only the rows that fit,
     * so more of the page is laid out.
     */
    @Test @Config(qualifiers = "h1200dp")
    fun deletingTheAccountAsksFirstThenDeletesItAndGoesToTheProfile() {
        val (host, nav) = openTheDeletionPage()
        val info = host.findViewById<RecyclerView>(R.id.tariffDeleteAccountList)
        idle { info.childCount > 0 }
        assertTrue(info.childCount > 0) // what the deletion takes away is listed
        host.findViewById<View>(R.id.buttonOk).performClick()
        idle { ShadowDialog.getLatestDialog() != null }
        // The confirmation is an AlertDialog, and nothing is deleted until its positive button is
        // pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // each text on the button that does what it says
        assertEquals("Отмена", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertEquals("Удалить", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity waits without taking the intent; nextStartedActivity then takes
        // it.
        idle { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DeletingAccountActivity::class.java.name, started.component!!.className)

        // Robolectric does not launch started activities. The test therefore builds
        // DeletingAccountActivity from the captured intent and waits for it to finish by itself.
        val activity = Robolectric.buildActivity(DeletingAccountActivity::class.java, started).setup().get()
        idle { activity.isFinishing }
        assertEquals(DeletingResult.Success, shadowOf(activity).resultIntent.getSerializableExtra("result"))
        assertFalse(auth.isAuthorized())
        // Hands the deletion's result code and intent back to the host as its activity result.
        // Once the looper drains, the host has navigated to the profile's main screen.
        shadowOf(host).receiveResult(started, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profileMainScreenFragment, nav.currentDestination?.id)
        assertNull(nav.previousBackStackEntry) // the profile's main screen, with the deletion page gone
    }

    @Test @Config(qualifiers = "h1200dp")
    fun toTheProfileLeavesTheDeletionPageForTheProfilesMainScreen() {
        val (host, nav) = openTheDeletionPage()
        // The bottom block's button leaves the page without deleting anything, so the session
        // stays open.
        host.findViewById<View>(R.id.bottomBlock).findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profileMainScreenFragment, nav.currentDestination?.id)
        assertTrue(auth.isAuthorized())
    }
}
