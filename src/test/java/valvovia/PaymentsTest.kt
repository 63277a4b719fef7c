/*
 * Exercises payments through the App's Koin graph while the SignedInBackend rule keeps a
 * subscriber signed in. It checks both the service results and what the Compose payment-methods
 * screen renders. Screen checks add the fragment to a fresh activity and poll its semantics texts
 * while idling the main looper, because data reaches the screen asynchronously from the local
 * backend. Service checks pass the abonent id and token that DrmManager.syncState returns. Bank
 * pages are opened with a plain OkHttp call, and only the HTTP status is kept.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishExtraInfo
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationInputFragment
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenrorio.phoenix.ui.screen.profile.payment.paymentmethods.PaymentMethodsFragment
import org.robolectric.annotation.Config
import com.zenrorio.phoenix.App

/**
 * Payments as the app's Koin (started by the real App) joins them: a signed-in subscriber's
 * payment methods, autopay, balance and promo codes on the local backend's payment stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PaymentsTest {
    @get:org.junit.Rule
    val signedIn = SignedInBackend()
    /**
     * Read through the rule at each use, because the rule assigns its backend in before().
     */
    private val backend get() = signedIn.backend
    private val koin get() = GlobalContext.get()

    /**
     * Returns just the status code; use closes the response.
     */
    private fun open(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code }

    /**
     * Keys of the ordered map, so texts come in render order, and a text shown twice appears once.
     */
    private fun texts(view: View) = composeTexts(view).keys.toList()

    /**
     * Polls up to 100 times with 30 ms pauses and returns as soon as text appears. Otherwise it
     * returns whatever is shown, so the caller's assertion reports the actual screen.
     */
    private fun screenShows(view: View, text: String): List<String> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (text in texts(view)) return texts(view)
            Thread.sleep(30)
        }
        return texts(view)
    }

    private fun openPaymentMethods(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PaymentMethodsFragment()
        // commitNow attaches the fragment synchronously, so requireView succeeds straight away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun thePaymentMethodsScreenShowsTheBalanceAndTheBoundCard() {
        // The poll waits for the card entry, then the whole list of texts is compared in render
        // order.
        val shown = screenShows(openPaymentMethods(), "VISA \u2022\u2022\u2022\u2022 4242")
        assertEquals(listOf("Способы оплаты", "Баланс: 150.00 ₽", "VISA \u2022\u2022\u2022\u2022 4242", "Автоплатёж выключен", "Добавить карту"), shown)
    }

    @Test
    fun withoutTheBackendThePaymentMethodsScreenShowsAnError() {
        // With the backend stopped before the screen opens, loading fails and only the title and
        // the error text remain.
        backend.stop()
        assertEquals(listOf("Способы оплаты", "Непредвиденная ошибка"), screenShows(openPaymentMethods(), "Непредвиденная ошибка"))
    }

    @Test
    fun aCardAddedOnItsBankPageIsListedAndAutopayTurnsOnAndOff() = runBlocking {
        val service = koin.get<PaymentMethodService>()
        val interactor = koin.get<PaymentInteractor>()
        val info = koin.get<DrmManager>().syncState()
        // createPaymentMethod returns the bank page's URL. Until that page is opened the list
        // still holds one method.
        val url = service.createPaymentMethod(info.abonentId, info.token, PaymentMethodType.BankCard)
        assertEquals(1, service.getPaymentMethods(info.abonentId, info.token).size)
        assertEquals(200, open(url))
        // After the page answers 200, the last listed method is the new card, with its mask ending
        // in 1111.
        val card = service.getPaymentMethods(info.abonentId, info.token).last() as PaymentMethod.BankCard
        assertEquals("\u2022\u2022\u2022\u2022 1111", card.maskedCardNumber)
        // updatePaymentMethod is expected to switch autopay on, and the next listing shows it on.
        assertEquals(PaymentMethodResult.Success, interactor.updatePaymentMethod(card).result)
        assertTrue(service.getPaymentMethods(info.abonentId, info.token).last().isAutoPaymentOn)
        interactor.deactivatePaymentMethod(card)
        assertEquals(false, service.getPaymentMethods(info.abonentId, info.token).last().isAutoPaymentOn)
        // Deleting brings the count back to 1. A second delete of the same card returns an Error
        // result whose code is "4042".
        interactor.deletePaymentMethod(card)
        assertEquals(1, service.getPaymentMethods(info.abonentId, info.token).size)
        assertEquals("4042", (interactor.deletePaymentMethod(card).result as PaymentMethodResult.Error).code)
    }

    @Test
    fun aPaymentByTheBoundCardRaisesTheBalanceOnceAndTheScreenShowsIt() = runBlocking {
        val cards = koin.get<CardBindingInteractor>()
        val info = koin.get<DrmManager>().syncState()
        // The starting balance is 150, the same figure the screen check expects.
        assertEquals(UserBalance(150f), cards.fetchUserBalance(info))
        val basket = cards.checkUserBalance(info)
        // Asks for a 50 top-up under the basket's service and tariff ids. The !! fails the test if
        // no bank URL comes back.
        val url = cards.fetchBankUrl(ReplenishBalanceRequestBody.Card(info.abonentId, "VISA", "", "", listOf(ReplenishExtraInfo(basket.serviceId, basket.tariffId, 50f)), "pm-1", directPayment = false))!!
        assertEquals(200, open(url))
        // The second visit gets 404, so the page pays only once: 150 plus 50 gives the 200 the
        // screen must show.
        assertEquals(404, open(url))
        assertTrue("Баланс: 200.00 ₽" in screenShows(openPaymentMethods(), "Баланс: 200.00 ₽"))
    }

    @Test
    fun aPromoCodeActivatesOnItsScreenOnceThenShowsTheCodesError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PinCodeActivationInputFragment()).commitNow()
        val input = activity.findViewById<EditText>(R.id.pinCodeEt)
        val button = activity.findViewById<Button>(R.id.btnActivate)
        val message = activity.findViewById<TextView>(R.id.tvMessage)
        assertEquals("Введите промокод с карты", activity.findViewById<TextView>(R.id.tvExplanation).text.toString())
        // "KIN" is too short, so the activate button stays disabled.
        input.setText("KIN")
        assertFalse(button.isEnabled)
        input.setText("KINO-2024")
        // The field drops the dash, turning "KINO-2024" into "KINO2024".
        assertEquals("KINO2024", input.text.toString())
        // The same code is submitted twice. The first click must activate it and the second must
        // show the error.
        for (expected in listOf("Промокод «Кино на месяц» активирован", "Не удалось активировать промокод")) {
            button.performClick()
            // Idles and waits 30 ms at a time, up to 100 rounds, until a message appears. Once one
            // is shown, the remaining rounds do nothing.
            repeat(100) { if (message.text.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) } }
            assertEquals(expected, message.text.toString())
            // Clearing the message makes the next round wait for a fresh answer instead of reading
            // the previous one.
            message.text = ""
        }
    }
}
