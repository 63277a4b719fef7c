/*
 * Drives the payment-methods destination of the profile navigation graph under Robolectric,
 * against a backend whose account is signed in. Each test builds a fresh activity with
 * openPaymentMethods. It taps Compose nodes found by their visible text and polls with await until
 * the expected text or destination appears. The tests cover four cases: binding a card on the bank
 * page and coming back, a card refused past the limit, autopay switched on in a card's details,
 * and a backend stopped before the bank page is requested. A fifth case checks result listeners
 * for two dialog codes on the web-view screen.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.paymentmethods

import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.DialogResultListener
import valvovia.SignedInBackend
import valvovia.actionDialog
import valvovia.composeTexts

/** The payment methods screen as the profile graph joins it: adding a card on the bank's page, a card's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PaymentMethodsScreenTest {
    /**
     * Each test gets a backend with a signed-in account. Its backend.baseUrl is the prefix the
     * bank page URLs are checked against, and stop() cuts it off during a test.
     */
    @get:Rule
    val signedIn = SignedInBackend()

    /**
     * Polls up to 150 rounds: drain the main looper, test done, then sleep 20 ms so background
     * work can post its results. If done never holds, it returns quietly and the assertion that
     * follows reports the failure.
     */
    private fun await(done: () -> Boolean) {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun openPaymentMethods(): Pair<AppCompatActivity, NavHostFragment> {
        // The theme is set before setup() so AppCompat widgets inflate, and the activity hosts
        // nothing but the graph.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        // commitNow makes the host's navController usable on the next line. Making the host the
        // primary navigation fragment lets it take the back presses sent through
        // onBackPressedDispatcher.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // Jumps from the graph's start destination straight to the screen under test.
        host.navController.navigate(R.id.paymentMethodsFragment)
        return activity to host
    }

    /** The add-method screen's error dialog (BaseAddCardFragment.showError): its text. */
    private fun errorShown(activity: AppCompatActivity): String {
        // Waits for the dialog fragment by its tag, then reads its title from the fragment
        // arguments. A missing title becomes an empty string.
        await { activity.supportFragmentManager.findFragmentByTag("ActionDialogFragment") != null }
        return activity.supportFragmentManager.findFragmentByTag("ActionDialogFragment")!!.requireArguments().getString("action-title").orEmpty()
    }

    /**
     * The view of whichever destination is shown now. The primary fragment changes on every
     * navigation, so call this again after each move instead of keeping an old view.
     */
    private fun screen(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun aCardBoundOnTheBanksPageIsListedOnReturnAndOneOverTheLimitIsRefused() {
        val (activity, host) = openPaymentMethods()
        // The add-card item only appears once the list has loaded.
        await { "Добавить карту" in composeTexts(screen(host)) }
        // composeTexts maps each visible text to its semantics node. Invoking the node's OnClick
        // action taps it without any touch events.
        composeTexts(screen(host)).getValue("Добавить карту").config[SemanticsActions.OnClick].action!!.invoke()
        // Waits until the WebView has actually loaded a URL, not merely until the destination
        // changes.
        await { host.navController.currentDestination?.id == R.id.addCardWebViewFragment && screen(host).findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(screen(host).findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The page must sit under the backend's card-binding path. If the assertion fails, its
        // message is the URL itself.
        assertTrue(page, page.startsWith("${signedIn.backend.baseUrl}/mobile-api/bank/bind/"))

        // The user confirms the binding on the bank's side, then comes back.
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.code })
        // Going back from the web-view screen returns to the list, which should then show the
        // newly bound card.
        activity.onBackPressedDispatcher.onBackPressed()
        await { host.navController.currentDestination?.id == R.id.paymentMethodsFragment && "MIR \u2022\u2022\u2022\u2022 1111" in composeTexts(screen(host)) }
        // Only texts that contain the bullet are card labels, kept in list order: the card already
        // there first, then the new one.
        assertEquals(listOf("VISA \u2022\u2022\u2022\u2022 4242", "MIR \u2022\u2022\u2022\u2022 1111"),
            composeTexts(screen(host)).keys.filter { "\u2022" in it })

        // A third card is over the service's limit: no bank page, its text instead.
        composeTexts(screen(host)).getValue("Добавить карту").config[SemanticsActions.OnClick].action!!.invoke()
        // With two cards bound, the third tap shows the error dialog instead of opening a bank
        // page.
        assertEquals("Оплата картой сейчас недоступна", errorShown(activity))
    }

    @Test
    fun autopayTurnedOnInACardsDetailsShowsInTheListOnReturn() {
        val (activity, host) = openPaymentMethods()
        await { "VISA \u2022\u2022\u2022\u2022 4242" in composeTexts(screen(host)) }
        composeTexts(screen(host)).getValue("VISA \u2022\u2022\u2022\u2022 4242").config[SemanticsActions.OnClick].action!!.invoke()
        await { host.navController.currentDestination?.id == R.id.paymentMethodDetailsFragment }
        // Tapping the off label switches autopay, and the label turns to the on text once the
        // change is done.
        composeTexts(screen(host)).getValue("Автоплатёж выключен").config[SemanticsActions.OnClick].action!!.invoke()
        await { "Автоплатёж включён" in composeTexts(screen(host)) }
        activity.onBackPressedDispatcher.onBackPressed()
        await { host.navController.currentDestination?.id == R.id.paymentMethodsFragment && "Автоплатёж включён" in composeTexts(screen(host)) }
        // The third and fourth texts on the list, in order, are the card's label followed by its
        // autopay state. This ties the state shown to this card.
        assertEquals(listOf("VISA \u2022\u2022\u2022\u2022 4242", "Автоплатёж включён"), composeTexts(screen(host)).keys.toList().subList(2, 4))
    }

    @Test
    fun aRefusedRequestForTheBanksPageShowsTheError() {
        val (activity, host) = openPaymentMethods()
        await { "Добавить карту" in composeTexts(screen(host)) }
        // Stopping the backend before the tap makes the request for the bank page fail.
        signedIn.backend.stop()
        composeTexts(screen(host)).getValue("Добавить карту").config[SemanticsActions.OnClick].action!!.invoke()
        // Any title that is not blank passes, since the wording depends on how the request failed.
        assertTrue(errorShown(activity).isNotBlank())
        // The screen stays on the add-method destination instead of moving to the web view.
        assertEquals(R.id.addPaymentMethodFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theBanksPageHearsTheAnswersOfTwoDialogs() {
        val (activity, host) = openPaymentMethods()
        await { "Добавить карту" in composeTexts(screen(host)) }
        composeTexts(screen(host)).getValue("Добавить карту").config[SemanticsActions.OnClick].action!!.invoke()
        await { host.navController.currentDestination?.id == R.id.addCardWebViewFragment }
        // The fragment of the web-view destination, which owns both listeners below.
        val page = host.childFragmentManager.primaryNavigationFragment!!
        val answered = mutableListOf<Int>()
        // Each listener appends its own code, so answered records which codes fired and in what
        // order.
        DialogResultListener.register(1, page) { answered += 1 }
        DialogResultListener.register(2, page) { answered += 2 }
        for (code in listOf(1, 2)) {
            // Shows a dialog for this code under the same tag errorShown looks for. Its own
            // callback is empty, so only the registered listeners record the answer.
            actionDialog(code, "Вопрос $code") {}.show(activity.supportFragmentManager, "ActionDialogFragment")
            await { activity.supportFragmentManager.findFragmentByTag("ActionDialogFragment") != null }
            ((activity.supportFragmentManager.findFragmentByTag("ActionDialogFragment") as DialogFragment).dialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting for the dialog to go away keeps the next round from finding the old dialog
            // under the same tag.
            await { activity.supportFragmentManager.findFragmentByTag("ActionDialogFragment") == null }
        }
        // Both answers arrived, each once, in the order given.
        assertEquals(listOf(1, 2), answered)
    }
}
