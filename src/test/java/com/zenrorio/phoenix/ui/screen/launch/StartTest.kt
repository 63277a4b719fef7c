/*
 * A first start is driven through ProgramStart: the launcher, then the onboarding it starts, then
 * MainActivity. The test checks the splash image, the main screen's nav destination, the single
 * home fragment and the drawer items. It then counts the home screen's UiHomeScreenShown events on
 * the Providence event server. The local backend and the event server are created with each test
 * instance, and tearDown stops both and resets the system properties and
 * EventsRepository.flushDelay.
 */
package com.zenrorio.phoenix.ui.screen.launch

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.main.fragment.MainScreenFragment
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.providence.ProvidenceEventServer
import valvovia.EventServerSettings
import valvovia.EventsRepository

/**
 * The program from its start: the manifest's launcher with its splash, the onboarding of a first
 * start, then the main screen with its drawer and its home screen, shown once.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * ProgramStart.backend both starts the server and points ServerSettings.PROPERTY at it.
     */
    private val backend = ProgramStart.backend()
    private val server = ProvidenceEventServer().start()

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
        server.stop()
        System.clearProperty(EventServerSettings.PROPERTY)
        // flushDelay is read through the class, so it is shared by every test; the 100 set below
        // is put back to 10_000 here.
        EventsRepository.flushDelay = 10_000
    }

    @Test
    fun aFirstStartGoesFromTheSplashThroughTheOnboardingToTheHomeScreen() {
        // The event server address and the short flush delay are set before the launcher starts.
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        EventsRepository.flushDelay = 100
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.online(app)
        val launcher = ProgramStart.launch(app)
        assertEquals(LauncherActivity::class.java, launcher.javaClass)
        // ProgramStart.describe lists Compose content descriptions as image "...", so this finds
        // the splash's image.
        assertTrue(ProgramStart.describe(launcher).any { "image \"Онлайн ТВ\"" in it })

        // next runs the main looper until the splash starts another screen; the cast fails if that
        // screen is not the onboarding.
        val onboarding = ProgramStart.next(app) as OnBoardingActivity
        onboarding.findViewById<View>(R.id.onboarding_close).performClick()
        val main = ProgramStart.next(app) as MainActivity
        // Idling lets the NavHostFragment commit its start destination before it is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.menu_main, host.navController.currentDestination!!.id)
        // Exactly one fragment in the host means the home screen was added only once.
        assertEquals(listOf(MainScreenFragment::class.java), host.childFragmentManager.fragments.map { it.javaClass })
        val menu = main.findViewById<NavigationView>(R.id.navigationView).menu
        assertTrue(menu.findItem(R.id.menu_main).isChecked)
        assertEquals(main.getString(R.string.menu_profile), menu.findItem(R.id.menu_profile).title)

        // The home screen reports its showing once (a batch still waiting for its reply may be
        // sent again by the next flush: the same event, with the same time).
        val end = System.currentTimeMillis() + 5_000
        // Resent batches repeat the same timestamp, so counting distinct timestamps counts
        // showings. For example, [t1, t1] counts as 1 and [t1, t2] counts as 2.
        fun shown() = server.events().filter { it.name == "UiHomeScreenShown" }.map { it.timestamp }.distinct().size
        // This waits up to 5 s for the first showing to arrive.
        while (shown() == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        // A further 500 ms, with flushDelay at 100, gives a second showing time to arrive if one
        // was sent.
        Thread.sleep(500)
        assertEquals(1, shown())
    }
}
