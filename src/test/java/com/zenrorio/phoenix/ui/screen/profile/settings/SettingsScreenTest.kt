/*
 * Walks the settings screen inside the main navigation graph, started on its profile tab. It turns
 * the parental PIN on through the install screen and off through the entry screen, then switches
 * the mobile-data option and opens the devices screen. Screen text comes from walking the Compose
 * semantics tree of the current destination, and a tap invokes a node's OnClick action and then
 * drains the main looper. The steps must run in this order, since each one starts from the state
 * the previous one left.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.AppBackend
import valvovia.awaitMain

/** Settings: the parental PIN is turned on by installing one and off by entering it; my devices opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsScreenTest {
    /**
     * Each test gets a test backend. The test loads its params before building the activity.
     */
    @get:Rule val app = AppBackend()

    /**
     * Collects the text of every node in the current destination, depth first with parents before
     * children. A node with several text parts gives one string joined by commas.
     */
    private fun NavHostFragment.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) { node.config.getOrNull(SemanticsProperties.Text)?.let { out += it.joinToString { t -> t.text } }; node.children.forEach(::walk) }
        // The destination's root view must hold a Compose view as its first child. The unmerged
        // tree keeps each text on its own node.
        walk(((childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun NavHostFragment.click(text: String) {
        // Depth-first search for the first node with a text part exactly equal to text. If none
        // matches, the !! below fails the test.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: node.children.firstNotNullOfOrNull(::find)
        val view = childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        find((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling after the tap lets the navigation or state change land before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theParentalPinIsTurnedOnByInstallingItAndOffByEnteringIt() {
        app.loadParams()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // A bare NavHostFragment, so the test can set the graph itself.
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // the main graph on its profile tab, as the app has it (the PIN screens stand in the profile graph)
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.main).apply { setStartDestination(R.id.menu_profile) }
        // Navigates from the profile tab to settings.
        host.navController.navigate(R.id.settingsFragment)
        // One call types a whole code into pinCode and idles. Turning the PIN on needs the same
        // code twice.
        val type = { code: String -> activity.findViewById<EditText>(R.id.pinCode).setText(code); shadowOf(Looper.getMainLooper()).idle() }
        val atSettings = { host.navController.currentDestination?.id == R.id.settingsFragment }

        awaitMain("the PIN is not shown off") { host.texts().contains("Родительский ПИН-код: выкл.") }
        host.click("Родительский ПИН-код: выкл.")
        awaitMain("the install screen did not open") { host.navController.currentDestination?.id == R.id.parentInstallPin }
        type("1234")
        type("1234")
        // Turning the PIN on ends back on settings with the item showing on.
        awaitMain("the PIN was not turned on") { atSettings() && host.texts().contains("Родительский ПИН-код: вкл.") }

        host.click("Родительский ПИН-код: вкл.")
        // Tapping the item while the PIN is on offers "Отключить", which leads to the PIN entry
        // screen.
        host.click("Отключить")
        awaitMain("the PIN was not asked") { host.navController.currentDestination?.id == R.id.parentInputPin }
        // Entering the installed code, 1234, turns the PIN off.
        type("1234")
        awaitMain("the PIN was not turned off") { atSettings() && host.texts().contains("Родительский ПИН-код: выкл.") }

        // The mobile-data item's full text carries its current state after the label. The whole
        // old string is kept so the change can be spotted.
        val mobile = host.texts().first { it.startsWith("Смотреть через мобильную сеть") }
        host.click(mobile)
        // Passes once an item with the same label carries a different full text.
        awaitMain("mobile data did not switch") { host.texts().any { it.startsWith("Смотреть через мобильную сеть") && it != mobile } }

        host.click("Мои устройства")
        // No waiting is needed here, because click already idled the looper.
        assertEquals(R.id.domainDevicesFragment, host.navController.currentDestination?.id)
    }
}
