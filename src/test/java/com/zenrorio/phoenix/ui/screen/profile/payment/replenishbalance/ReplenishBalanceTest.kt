/*
 * Drives the balance top-up flow of the profile graph under Robolectric against a signed-in test
 * backend. The flow runs from the amount and e-mail form through the card choice screen to either
 * the success screen or the bank's payment page. Each test opens the form with openReplenish and
 * waits for the balance text, because the form is only loaded once that text is filled.
 * payByTheBoundCard holds the shared steps up to tapping the bound card. balance() asks the
 * backend through Koin, so the tests check the amount actually credited and not only what the
 * screen says. Every test starts from a balance of 150.00.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance

import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.BundleCompat
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.CardBindingInteractor
import valvovia.SignedInBackend
import valvovia.UserBalance
import valvovia.composeTexts

/** Replenishing the balance as the profile graph joins it: the amount and e-mail, then a bound card or a new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ReplenishBalanceTest {
    /**
     * Each test gets a backend with a signed-in account that has a bound VISA card and a balance
     * of 150.
     */
    @get:Rule
    val signedIn = SignedInBackend()

    /**
     * Polls up to 150 rounds: idle the main looper, test done, then sleep 20 ms. If done never
     * holds, it returns quietly and the next assertion fails.
     */
    private fun await(done: () -> Boolean) {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /**
     * Builds a themed activity that hosts the profile graph and moves to the top-up form. Only the
     * host is returned, so tests reach everything else through it.
     */
    private fun openReplenish(): NavHostFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(R.id.replenishBalanceFragment)
        return host
    }

    /**
     * The view of the destination shown now. It changes with every navigation, so call it again
     * after each move.
     */
    private fun screen(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Types [amount] and an e-mail, pays, and picks the bound card; the card choice screen stays shown. */
    private fun payByTheBoundCard(host: NavHostFragment, amount: String) {
        // A filled balance text marks the form as loaded.
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        screen(host).findViewById<EditText>(R.id.balanceEt).setText(amount)
        // The e-mail goes into promoCodeEt.
        screen(host).findViewById<EditText>(R.id.promoCodeEt).setText("user@example.ru")
        screen(host).findViewById<TextView>(R.id.btnPay).performClick()
        // Waits for the choice screen and for its Compose list to hold the bound card's label.
        await { host.navController.currentDestination?.id == R.id.choiceCardReplenishFragment && "VISA •••• 4242" in cards(host) }
        composeTexts(screen(host).findViewById(R.id.composeView)).getValue("VISA •••• 4242").config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Every text in the choice screen's Compose view: the card labels, the new-card item, and any
     * error shown there.
     */
    private fun cards(host: NavHostFragment) = composeTexts(screen(host).findViewById(R.id.composeView)).keys

    /**
     * Reads the balance from the backend through the app's Koin objects, passing the DRM manager's
     * sync state. runBlocking makes the check finish before the assertion runs.
     */
    private fun balance() = runBlocking { GlobalContext.get().get<CardBindingInteractor>().fetchUserBalance(GlobalContext.get().get<DrmManager>().syncState()) }

    @Test
    fun theBalanceAndTheBanksNoteLoad() {
        val host = openReplenish()
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        // The balance line and the bank's note are compared together as one pair.
        assertEquals(
            "Баланс: 150.00 ₽" to "Баланс пополняется банковской картой, без комиссии.\nДеньги поступят на счёт в течение нескольких минут.",
            screen(host).findViewById<TextView>(R.id.tvBalance).text.toString() to screen(host).findViewById<TextView>(R.id.tvBankDescription).text.toString(),
        )
    }

    @Test
    fun replenishingByTheBoundCardRaisesTheBalance() {
        val host = openReplenish()
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        assertEquals("Баланс: 150.00 ₽", screen(host).findViewById<TextView>(R.id.tvBalance).text.toString())
        payByTheBoundCard(host, "50")
        await { host.navController.currentDestination?.id == R.id.successCardPaymentFragment }
        // The title shows the amount with two decimals, so 50 is shown as 50.00.
        assertEquals("Платёж на 50.00 ₽ принят", screen(host).findViewById<TextView>(R.id.tvTitle).text.toString())
        // The backend's balance has risen by the amount paid: 150 + 50 = 200.
        assertEquals(UserBalance(200f), balance())
    }

    @Test
    fun anAmountOutsideTheBanksBoundsCannotBePaidAndOverTheCardsLimitTheBankDeclines() {
        val host = openReplenish()
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        // 5 is below the form's lower bound of 10.
        screen(host).findViewById<EditText>(R.id.balanceEt).setText("5")
        // Idling lets the amount check run before the button state and the field error are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to "Введите сумму от 10 ₽ до 15000 ₽", screen(host).findViewById<TextView>(R.id.btnPay).isEnabled to screen(host).findViewById<EditText>(R.id.balanceEt).error.toString())

        // 5000 lies inside the form's 10 to 15000 range, so the form accepts it and the bank then
        // declines it for this card.
        payByTheBoundCard(host, "5000")
        // The refusal shows as text on the choice screen, and the app does not move on.
        await { "Не удалось провести оплату" in cards(host) }
        assertEquals(R.id.choiceCardReplenishFragment, host.navController.currentDestination?.id)
        // Nothing was credited, so the balance is still 150.
        assertEquals(UserBalance(150f), balance())
    }

    @Test
    fun replenishingByANewCardOnItsBankPageRaisesTheBalance() {
        val host = openReplenish()
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        screen(host).findViewById<EditText>(R.id.balanceEt).setText("70")
        screen(host).findViewById<EditText>(R.id.promoCodeEt).setText("user@example.ru")
        screen(host).findViewById<TextView>(R.id.btnPay).performClick()
        await { host.navController.currentDestination?.id == R.id.choiceCardReplenishFragment && "Оплатить новой картой" in cards(host) }
        composeTexts(screen(host).findViewById(R.id.composeView)).getValue("Оплатить новой картой").config[SemanticsActions.OnClick].action!!.invoke()
        await { host.navController.currentDestination?.id == R.id.addCardWithReplenishWebViewFragment && screen(host).findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = screen(host).findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        // The new-card choice leads to the backend's pay path rather than the binding path.
        assertTrue(page, page.startsWith("${signedIn.backend.baseUrl}/mobile-api/bank/pay/"))

        // The user pays on the bank's side, and the bank hands back to its return page.
        val returnPage = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.request.url.toString() }
        // The test drives the screen's WebViewClient by hand. It reports the page as started on
        // the bank URL and finished on returnPage, the final URL after the redirects OkHttp
        // followed.
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, page, null)
        client.onPageFinished(webView, returnPage)
        // Finishing on the return page sends the app to the profile main screen.
        await { host.navController.currentDestination?.id == R.id.profileMainScreenFragment }
        // Opening the form again reloads the balance: 150 + 70 = 220.
        host.navController.navigate(R.id.replenishBalanceFragment)
        // Waits for the exact text, because an old balance would also count as not empty.
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.toString() == "Баланс: 220.00 ₽" }
        assertEquals("Баланс: 220.00 ₽", screen(host).findViewById<TextView>(R.id.tvBalance).text.toString())
    }

    @Test
    fun withNoEMailTypedTheReceiptGoesToTheAccountsEMail() {
        val host = openReplenish()
        await { screen(host).findViewById<TextView>(R.id.tvBalance)?.text?.isNotEmpty() == true }
        screen(host).findViewById<EditText>(R.id.balanceEt).setText("50")
        shadowOf(Looper.getMainLooper()).idle()
        // With only an amount typed the pay button is enabled, so the e-mail field is optional.
        assertEquals(true, screen(host).findViewById<TextView>(R.id.btnPay).isEnabled)
        screen(host).findViewById<TextView>(R.id.btnPay).performClick()
        await { host.navController.currentDestination?.id == R.id.choiceCardReplenishFragment }
        // The choice screen receives the payment as the paymentData argument of its back stack
        // entry.
        val payment = BundleCompat.getParcelable(host.navController.currentBackStackEntry!!.arguments!!, "paymentData", PaymentData::class.java)
        // With the field left empty, the account's own e-mail is filled in and the last field is
        // null.
        assertEquals(PaymentData(50f, "viewer@example.org", null), payment)
    }
}
