/*
 * Drives ProfileAccountActivity against the AppBackend rule's local server. open() points
 * ServerSettings at that server, starts a DRM session, loads config params, signs in by SMS code
 * if asked, flags the App as in the foreground and only then builds the activity. The account list
 * and the dialogs appear asynchronously, so rows() and the dialog waits alternate idling the main
 * looper with short sleeps until the expected views show, with a bound on the rounds. Each test
 * then works through a dialog or sheet and checks the outcome through the rows again or through
 * the orders the Esb server received.
 */
package com.zenrorio.phoenix.ui.screen.profile.account

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.android.billingclient.api.BillingClient
import stubs.billing.PlayStoreStandIn
import stubs.esb.EsbSocketStandIn
import valvovia.AppBackend

/**
 * The account screen (ProfileAccountActivity): the signed-in account from the DRM library and Esb; the
 * e-mail dialog refuses a malformed address and a good one is saved; its domain opens the switch-to-domain sheet;
 * restoring purchases sends Play's subscriptions to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h800dp")
class ProfileAccountScreenTest {
    /**
     * The rule supplies the local backend whose baseUrl the app is pointed at, and a new DRM
     * session for each test.
     */
    @get:Rule val app = AppBackend()

    @After
    fun tearDown() {
        Walle.reset()
        Walle.finish()
    }

    private fun open(signedIn: Boolean = true, phone: String = "79990001122"): Activity {
        // Set first, so the sign-in, the config loading and the screen all use the rule's backend
        // address.
        System.setProperty(ServerSettings.PROPERTY, app.backend.baseUrl)
        val auth = GlobalContext.get().get<AuthInteractor>()
        // runBlocking waits for the session, the config and the sign-in to finish before the
        // activity exists; the SMS code is requested before signing in with it, and the code given
        // is 1234.
        runBlocking {
            app.newDrmSession()
            GlobalContext.get().get<valvovia.ConfigParamsLoader>().loadParams()
            if (signedIn) { auth.requestSmsCode(phone); auth.signInWithSmsCode(phone, "1234") }
        }
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        return Robolectric.buildActivity(ProfileAccountActivity::class.java).setup().get()
    }

    /**
     * Returns the rows as title and value joined by a colon, so a row with an empty value ends in
     * a colon and a space.
     */
    private fun Activity.rows(count: Int): List<String> {
        val list = findViewById<RecyclerView>(R.id.profileRecyclerAccount)
        // Polls up to 250 rounds, 20 ms apart, until the list holds exactly count children; a list
        // that never reaches that count, or shows more rows than asked for, ends in the
        // AssertionError below with the count it saw.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount == count) return (0 until count).map { i ->
                list.getChildAt(i).let { "${it.findViewById<TextView>(R.id.accountRowTitle).text}: ${it.findViewById<TextView>(R.id.accountRowValue).text}" }
            }
            Thread.sleep(20)
        }
        throw AssertionError("the account shows ${list.childCount} rows")
    }

    @Test
    fun theAccountIsShownAndAGivenEmailIsSaved() {
        val activity = open()
        assertEquals(
            listOf("Лицевой счёт: 79990001122", "Телефон: 79990001122", "Электронная почта: viewer@example.org", "Домен: " + DrmManager.getDomainCode(), "Удалить аккаунт: "),
            activity.rows(5),
        )

        // the e-mail row opens the e-mail dialog: an empty or malformed address cannot be saved, a good one is kept
        activity.findViewById<RecyclerView>(R.id.profileRecyclerAccount).getChildAt(2).performClick()
        // Waits for the newest dialog to hold the save button; return@repeat ends only the current
        // round, so once the dialog is found the remaining rounds still idle and check, but
        // without sleeping.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.save) != null) return@repeat; Thread.sleep(20) }
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<TextView>(R.id.editTextEmail)
        val save = dialog.findViewById<android.widget.Button>(R.id.save)
        // With the field empty, save starts disabled.
        assertTrue(!save.isEnabled)
        // "new@" has no domain, so the field's layout shows the format error and save stays
        // disabled.
        field.text = "new@"
        assertEquals(listOf(false, "Неверный формат e-mail"), listOf(save.isEnabled, dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.editTextLayout).error))
        field.text = "new@example.org"
        // idleFor moves the looper clock on by a second, so a click the save button would drop
        // within its debounce window gets through.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the save button's debounce
        save.performClick()
        // rows(5) polls again each round; return leaves the test once the third row shows the new
        // address, and the throw is reached only after 100 rounds without it.
        repeat(100) { if (activity.rows(5)[2] == "Электронная почта: new@example.org") return; Thread.sleep(20) }
        throw AssertionError("the e-mail was not saved: ${activity.rows(5)}")
    }

    @Test
    fun anEmailGivenAgainAfterTheFirstIsSavedToo() {
        val activity = open()
        activity.rows(5)
        // Saving twice in a row checks that the second address also reaches the row, not just the
        // first.
        for (email in listOf("new@example.org", "other@example.org")) {
            activity.findViewById<RecyclerView>(R.id.profileRecyclerAccount).getChildAt(2).performClick()
            // Waits while the newest dialog is not showing or lacks the save button; the isShowing
            // check keeps the first round's closed dialog from being taken in the second round.
            // Once the dialog is there, the remaining rounds do nothing.
            repeat(100) { if (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.save) == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextView>(R.id.editTextEmail).text = email
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the save button's debounce
            dialog.findViewById<android.widget.Button>(R.id.save).performClick()
            // Sleeps while the third row still differs; there is no early exit, so later rounds
            // only read the rows again before the assert.
            repeat(100) { if (activity.rows(5)[2] != "Электронная почта: $email") Thread.sleep(20) }
            assertEquals("Электронная почта: $email", activity.rows(5)[2])
        }
    }

    @Test
    fun aNewSubscriberSeesThePhoneHeRegisteredWith() {
        // Signing in with a phone unknown to the sign-in service still yields the phone as the
        // account number, with an empty e-mail value.
        val activity = open(phone = "79990005566") // not in the sign-in service's data: registered by its SMS code
        assertEquals(
            listOf("Лицевой счёт: 79990005566", "Телефон: 79990005566", "Электронная почта: ", "Домен: " + DrmManager.getDomainCode(), "Удалить аккаунт: "),
            activity.rows(5),
        )
    }

    @Test
    fun signedOutTheDrmRefusalIsShownAndItsOkLeavesTheScreen() {
        val activity = open(signedIn = false)
        // The wait takes any dialog; the cast below then requires it to be an androidx
        // AlertDialog, and its positive button must close the activity.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (ShadowDialog.getLatestDialog() != null) return@repeat; Thread.sleep(20) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDomainOpensTheSwitchSheetWithoutTheCurrentDomainWhoseRefusedSwitchTheAccountShows() {
        val activity = open()
        activity.rows(5)
        // The fourth row is the domain row, per the order checked in the first test.
        activity.findViewById<RecyclerView>(R.id.profileRecyclerAccount).getChildAt(3).performClick()
        var placeholder: TextView? = null // the only smart card is the current domain, left out of the list
        // Polls until the latest dialog, the sheet, shows its placeholder; placeholder keeps the
        // last lookup, so the assert below fails if it never became visible.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); placeholder = ShadowDialog.getLatestDialog()?.findViewById(R.id.placeholder); if (placeholder?.visibility == android.view.View.VISIBLE) return@repeat; Thread.sleep(20) }
        assertEquals(android.view.View.VISIBLE, placeholder!!.visibility)
        // The sheet is a child fragment of the activity's profile nav host; single() fails if
        // there is none or more than one.
        val host = activity.findViewById<FragmentContainerView>(R.id.profile_nav_host).getFragment<NavHostFragment>()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<com.zenrorio.phoenix.ui.screen.profile.account.switchtodomain.ProfileSwitchToDomainFragment>().single()

        // a row of the domains' list (the merged OptionsAdapter) tapped: an SMS sign-in cannot switch (SSO only), the sheet closes, the account shows the refusal
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.domainsList)
        (list.adapter as valvovia.OptionsAdapter).submitList(listOf(DrmManager.getDomainCode()))
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (list.childCount > 0) return@repeat; Thread.sleep(20) }
        list.getChildAt(0).performClick()
        // The wait checks for an AlertDialog specifically, because the latest dialog before the
        // tap is the sheet, which is not one.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (ShadowDialog.getLatestDialog() is AlertDialog) return@repeat; Thread.sleep(20) }
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun restoringPurchasesSendsPlaysSubscriptionToTheServerAndShowsItsAnswer() {
        // The Esb socket server runs on the same backend and is started before open(), so its URL
        // is in the property the app reads when the screen opens.
        val esb = EsbSocketStandIn(backend = app.backend).start()
        System.setProperty(ServerSettings.ESB_SOCKET_PROPERTY, esb.url)
        // The subscription is bought before the screen opens, so restoring finds it; bought keeps
        // the purchase token for the final check.
        val bought = PlayStoreStandIn.buy("premium-month", BillingClient.ProductType.SUBS)
        try {
            val activity = open()
            activity.rows(5)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the button's debounce
            activity.findViewById<android.widget.Button>(R.id.btnRestorePurchases).performClick()
            // Reads the AlertDialog's title, so null means no such dialog has appeared yet.
            fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
            // The for loop with break stops polling as soon as the title appears.
            for (i in 0 until 250) { shadowOf(Looper.getMainLooper()).idle(); if (message() != null) break; Thread.sleep(20) }
            assertEquals("Покупки восстановлены", message())
            // The server must have received exactly one order, carrying the bought product and its
            // token.
            assertEquals(listOf("premium-month" to bought.purchaseToken), esb.orders().map { it.productId to it.purchaseToken })
        } finally {
            // The finally block clears the Play store purchases, the socket property and the
            // server even when an assertion fails, so none of them carries over into other tests.
            PlayStoreStandIn.reset()
            System.clearProperty(ServerSettings.ESB_SOCKET_PROPERTY)
            esb.stop()
        }
    }
}
