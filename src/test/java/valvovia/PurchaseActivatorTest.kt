/*
 * Runs PurchaseActivator.activatePurchase against Engine, a BillingService whose Play answer and
 * server answer are fixed for each test. Engine records every saved purchase and every
 * verification call. The DrmManager comes from the App's Koin graph, and tearDown clears
 * PlayStoreStandIn and stops Koin after each test. Each test checks what activatePurchase returns
 * or throws, what was kept and sent, and how many times the start callback ran.
 */
package valvovia

import android.app.Activity
import com.zenrorio.google_billing.exceptions.ProductNotFoundException
import com.zenrorio.google_billing.models.regdata.RegistrationData
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.billing.PlayStoreStandIn

/** Buying an offer in Google Play: Play's answer, the purchase kept on the device, the order to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PurchaseActivatorTest {
    /** The engine's answers: Play's payment window gives [answer], the server [server]. */
    private class Engine(val answer: ErrorCodeCheck, val server: ErrorCodeCheck = GoogleConfirmation()) : BillingService {
        /**
         * kept holds each Subscription3 that savePurchase builds, and sent holds each
         * verifyPurchase call's purchase, token and registration data, both in call order.
         */
        val kept = mutableListOf<Subscription3>()
        val sent = mutableListOf<Triple<Subscription3, String, RegistrationData?>>()
        /**
         * Returns the fixed answer whatever the product or activity.
         */
        override suspend fun launchBillingFlow(activity: Activity, productId: String, isSubscription: Boolean) = answer
        override suspend fun savePurchase(token: String, productId: String, tosn: String?, purchaseCode: String, contentName: String, deviceId: String, purchaseType: String?, isSubscription: Boolean) =
            Subscription3(token, productId, tosn, purchaseCode, contentName, deviceId, purchaseType, isSubscription).also { kept += it }
        /**
         * Records the call, then returns the server's fixed answer.
         */
        override suspend fun verifyPurchase(purchase: Subscription3, token: String, data: RegistrationData?) = server.also { sent += Triple(purchase, token, data) }
        override suspend fun queryProductDetails(productType: String, productIds: List<String>) = TODO()
        override suspend fun queryPurchases(productType: String) = TODO()
        override suspend fun getStoredPurchases(productType: String) = TODO()
        override suspend fun processPurchases(purchases: List<com.android.billingclient.api.Purchase>, token: String, productType: String, data: RegistrationData?) = TODO()
        override suspend fun acknowledgeUnacknowledgedPurchases() = TODO()
        override suspend fun verifyPurchases(storedPurchases: List<Subscription3>, token: String, productType: String, data: RegistrationData?) = TODO()
    }

    /**
     * These values reappear in the expected Subscription3: film-1 as product id, c1 and F1 in the
     * next two fields, EST as purchase type.
     */
    private val film = Offer("film-1", contentCode = "F1", contentId = "c1", contentName = "Film", purchaseType = "EST", price = 99.0, totalPrice = 99.0, inappType = "INAPP")
    private val user = UserData("79990000000", "a@b.c", "Ann", "+7 999 000-00-00")

    @After
    fun tearDown() {
        PlayStoreStandIn.reset()
        stopKoin()
    }

    private fun activate(engine: Engine, started: MutableList<Unit> = mutableListOf()) = runBlocking {
        // The activity is only built, not set up, since it is merely handed to launchBillingFlow.
        // The lambda counts each call of the start callback.
        PurchaseActivator(engine, GlobalContext.get().get<DrmManager>())
            .activatePurchase(film, "user-1", user, Robolectric.buildActivity(Activity::class.java).get()) { started += Unit }
    }

    @Test
    fun unpaidOfferSendsNothingAndASuccessWithoutPurchaseFails() {
        val started = mutableListOf<Unit>()
        val unpaid = Engine(BillingError)
        assertSame(BillingError, activate(unpaid, started))
        // The sum is zero only if nothing was kept, nothing was sent and the callback never ran.
        assertEquals(0, unpaid.kept.size + unpaid.sent.size + started.size)
        val empty = Engine(GoogleConfirmation(purchases = emptyList()))
        // A Play confirmation with no purchases must throw exactly ProductNotFoundException; the
        // exact class is compared, not a supertype.
        assertEquals(ProductNotFoundException::class, runCatching { activate(empty) }.exceptionOrNull()!!::class)
        assertEquals(0, empty.kept.size + empty.sent.size)
    }

    @Test
    fun boughtFilmIsKeptAndSentWithTheSubscriberAndItsNameInTheMessage() {
        val purchase = PlayStoreStandIn.buy("film-1", "inapp")
        val engine = Engine(GoogleConfirmation(listOf(purchase)), GoogleConfirmation(message = "#name куплен"))
        val started = mutableListOf<Unit>()
        val result = activate(engine, started) as GoogleConfirmation
        // The server message's "#name" is replaced by the offer's content name "Film".
        assertEquals("Film куплен", result.message)
        // The device field comes from DrmManager.getDomainCode(), and the last flag is false
        // because the offer is not a subscription.
        val kept = Subscription3(purchase.purchaseToken, "film-1", "c1", "F1", "Film", DrmManager.getDomainCode(), "EST", false)
        assertEquals(listOf(kept), engine.kept)
        // The token passed on is the user id "user-1". The registration data repeats the UserData
        // fields in the same order.
        assertEquals(listOf(Triple(kept, "user-1", RegistrationData("79990000000", "a@b.c", "Ann", "+7 999 000-00-00"))), engine.sent)
        assertEquals(1, started.size)
    }
}
