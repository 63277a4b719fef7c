/*
 * setUp signs in by SMS code against the AppBackend rule's server, then hosts the profile nav
 * graph in a NavHostFragment with the code screen as its start destination. The graph is inflated
 * and its start changed before it is set, because setting a graph navigates to its start at once.
 * Tests type a code into the field and use idle() to wait until the screen reacts, then check the
 * destination, the field or a dialog. Walle is finished after each test, and one test finishes it
 * first to bring up the dialog.
 */
package com.zenrorio.phoenix.ui.screen.profile.authviacode

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import valvovia.AppBackend

/**
 * Signing a TV in by the code it shows, on the profile's screen (profile nav graph) with the real
 * App's Koin, the DRM library stand-in and the local sign-in service: a wrong code is refused under
 * the field, the TV's code opens the success screen with the account's domain; when the library
 * cannot ask, a dialog says so and its OK clears the field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthViaCodeFragmentTest {

    @get:Rule val app = AppBackend()
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // Set before any service is used, so the sign-in goes to the rule's backend.
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, app.backend.baseUrl)
        val koin = GlobalContext.get()
        runBlocking {
            app.newDrmSession()
            koin.get<AuthInteractor>().requestSmsCode("79990001122")
            koin.get<AuthInteractor>().signInWithSmsCode("79990001122", "1234")
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light) }.setup().get()
        // The host's navController is usable only once the fragment is attached, which commitNow
        // ensures before the graph is set.
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.profile)
        graph.setStartDestination(R.id.authViaCodeFragment)
        host.navController.graph = graph
        idle()
    }

    @After
    fun tearDown() {
        Walle.finish()
    }

    /**
     * With no condition, idles 20 rounds, 20 ms apart; with one, up to 750 rounds, returning as
     * soon as it holds. It never fails by itself, so the caller's assert reports a timeout.
     */
    private fun idle(done: (() -> Boolean)? = null) {
        repeat(if (done == null) 20 else 750) { shadowOf(Looper.getMainLooper()).idle(); if (done?.invoke() == true) return; Thread.sleep(20) }
    }

    /**
     * The primary navigation fragment is the current destination's fragment, so after a navigation
     * this returns the new screen's view.
     */
    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun type(code: String) {
        // Setting the text fires the field's text watchers, which is how the screen receives the
        // code; no key events are sent.
        screen().findViewById<TextView>(R.id.titleEditText).text = code
        idle()
    }

    @Test
    fun aWrongCodeIsRefusedAndTheTvsCodeSignsItIn() {
        type("111111")
        // "111111" is refused, which shows as the error text becoming visible.
        idle { screen().findViewById<View>(R.id.errorText).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.errorText).visibility)

        // "482913" is the code the local sign-in service accepts for the TV, so the screen moves
        // to the success destination.
        type("482913")
        idle { host.navController.currentDestination!!.id == R.id.authViaCodeSuccessFragment }
        assertEquals(R.id.authViaCodeSuccessFragment, host.navController.currentDestination!!.id)
        // The success screen's description shows the account signed in during setUp, here its
        // phone number.
        assertEquals("79990001122", screen().findViewById<TextView>(R.id.fragmentDescriptionText).text.toString())
    }

    @Test
    fun pausedAndResumedWithoutAStopTheScreenStillClearsTheFieldOnTheDialogsOk() {
        // a window over the screen pauses it and resumes it, with no stop in between
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(host, Lifecycle.State.STARTED).commitNow()
        // Raising the cap back to RESUMED resumes the screen; the dialog test then runs on a
        // screen that has been through this pause and resume.
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(host, Lifecycle.State.RESUMED).commitNow()
        idle()
        whenTheLibraryCannotAskADialogSaysSoAndItsOkClearsTheField()
    }

    @Test
    fun whenTheLibraryCannotAskADialogSaysSoAndItsOkClearsTheField() {
        // Finishing Walle before typing leaves the library unable to ask, which is what brings up
        // the dialog.
        Walle.finish()
        type("650274")
        idle { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // OK empties the field and keeps the code screen as the current destination instead of
        // navigating.
        assertEquals("", screen().findViewById<TextView>(R.id.titleEditText).text.toString())
        assertEquals(R.id.authViaCodeFragment, host.navController.currentDestination!!.id)
    }
}
