/*
 * Loads the main nav graph, with the profile tab as its start destination, into a NavHostFragment
 * that is the activity's primary navigation fragment. For each of two cards, the test finds the
 * card's text in the Compose semantics, invokes the nearest OnClick up the tree and checks the
 * destination reached. Popping back after each check returns to the profile tab, so the next card
 * is looked up there.
 */
package com.zenrorio.phoenix.ui.screen.profile.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.composeTexts
import valvovia.AppBackend

/** The profile tab in the main graph: its cards open their screens (settings, support). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1200dp")
class ProfileTabTest {
    @get:Rule val app = AppBackend()

    @Test
    fun itsCardsOpenTheirScreens() {
        // Set before the graph is loaded, so the profile tab's requests go to the rule's backend.
        System.setProperty(ServerSettings.PROPERTY, app.backend.baseUrl)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The start destination is changed on the inflated graph before it is set, because setting
        // a graph navigates to its start at once.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.main).apply { setStartDestination(R.id.menu_profile) }
        shadowOf(Looper.getMainLooper()).idle()
        for ((card, screen) in listOf("Настройки" to R.id.settingsFragment, "Поддержка" to R.id.profileSupportFragment)) {
            // The view is read again on each round from the current primary fragment, after the
            // previous pop.
            val node = composeTexts(host.childFragmentManager.primaryNavigationFragment!!.requireView()).getValue(card)
            generateSequence(node) { it.parent }.first { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
                .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, host.navController.currentDestination?.id)
            // popBackStack returns to the profile tab for the next card.
            host.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
