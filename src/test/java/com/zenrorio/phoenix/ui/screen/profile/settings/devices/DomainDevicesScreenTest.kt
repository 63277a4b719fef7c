/*
 * Checks the devices screen of the profile graph, which lists the domain devices that the DRM
 * library reports, once signed in and once signed out. openDevices starts the library against the
 * test backend and opens its session. It optionally signs in by code, then shows the screen and
 * waits until the list has rows. The signed-in test deactivates the third row through its
 * confirmation dialog. It then checks the screen, the toast and the library's own device list.
 * tearDown logs the library out so the next test starts signed out.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import valvovia.AppBackend

/** My devices: the domain's active devices from the DRM library; deactivating one removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DomainDevicesScreenTest {
    /**
     * The test backend that answers the DRM library's calls.
     */
    @get:Rule val app = AppBackend()
    /**
     * The phone number used for the code sign-in.
     */
    private val phone = "79990001122"

    @After
    fun tearDown() {
        // Any failure of the logout is ignored, so a signed-out test still ends without an error.
        runCatching { runBlocking { Walle.logout(0L, null) } }
    }

    private fun openDevices(signedIn: Boolean): RecyclerView {
        // The library starts, takes the DRM config (the app does not set it yet), then opens its session.
        val drm = GlobalContext.get().get<DrmManager>()
        // Errors from initialize are ignored. The config and session calls after it must still run
        // in this order.
        runCatching { runBlocking { drm.initialize() } }
        Walle.setDrmConfig(app.backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
        runBlocking { drm.createSession() }
        if (signedIn) {
            // A code is requested for phone and signed in with, both before the screen exists, so
            // the screen opens already signed in.
            runBlocking { DrmManager.unwrapResult(Walle.getBss().requestVerificationCode(0L, phone)) }
            runBlocking { DrmManager.unwrapResult(Walle.getBss().signInWithVerificationCode(0L, phone, "1234")) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.navigate(R.id.domainDevicesFragment)
        // Up to 100 rounds of 20 ms. The list counts as shown once it has a row. With no rows by
        // then, the method throws.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = activity.findViewById<RecyclerView>(R.id.list)
            if (list != null && list.childCount > 0) return list
            Thread.sleep(20)
        }
        throw AssertionError("no devices listed")
    }

    /**
     * The device names of the rows laid out now, in order.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.deviceName).text.toString() }

    @Test
    fun theDomainsActiveDevicesAreListedAndADeactivatedOneLeavesTheList() {
        val list = openDevices(signedIn = true)
        assertEquals(listOf("This phone", "Receiver in the living room", "Kitchen TV"), list.names())

        // The third row, "Kitchen TV".
        list.getChildAt(2).findViewById<TextView>(R.id.deactivateButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the row count drops to two. return@run leaves only this polling block.
        run {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (list.childCount == 2) return@run
                Thread.sleep(20)
            }
        }
        assertEquals(listOf("This phone", "Receiver in the living room"), list.names())
        // The toast names the device that was switched off.
        assertEquals("Kitchen TV отключено", ShadowToast.getTextOfLatestToast())
        // The library's list is read again after the removal. It no longer has the removed device
        // but holds "Old phone", which the screen did not show, so the screen lists only part of
        // what the library returns.
        val left = runBlocking { GlobalContext.get().get<DrmManager>().getDomainDevices() }
        assertEquals(listOf("This phone", "Receiver in the living room", "Old phone"), left.map { it.deviceName })
    }

    @Test
    fun signedOutOnlyThisDeviceIsListedAndItCannotBeDeactivated() {
        val list = openDevices(signedIn = false)
        // Signed out, the list holds this phone alone.
        assertEquals(listOf("This phone"), list.names())
        // Its deactivate button is hidden.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<TextView>(R.id.deactivateButton).visibility)
    }
}
