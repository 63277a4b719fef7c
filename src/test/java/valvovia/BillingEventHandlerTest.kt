package valvovia

import android.app.Activity
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.billing.PlayStoreStandIn
import stubs.esb.EsbSocketStandIn

/** A Google Play purchase's order goes over the app's Esb socket; the Esb's answer decides the acknowledge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BillingEventHandlerTest {
    /**
     * The socket starts when the test instance is built. JUnit builds a new instance for each
     * test, so each test gets its own server.
     */
    private val esb = EsbSocketStandIn().start()
    private val premium = Offer("premium-month", contentCode = "P1", contentId = "c2", contentName = "Premium", purchaseType = "SVOD", price = 299.0, totalPrice = 299.0, inappType = "SUBS")

    @Before
    fun setUp() {
        System.setProperty(ServerSettings.ESB_SOCKET_PROPERTY, esb.url)
    }

    @After
    fun tearDown() {
        // The teardown clears the property, stops the socket, resets the store's purchases and
        // stops the Koin context, so no state carries into the next test.
        System.clearProperty(ServerSettings.ESB_SOCKET_PROPERTY)
        esb.stop()
        PlayStoreStandIn.reset()
        stopKoin()
    }

    private fun send(productId: String): Pair<String, ErrorCodeCheck> {
        val purchase = PlayStoreStandIn.buy(productId, "subs")
        return purchase.purchaseToken to runBlocking { GlobalContext.get().get<PurchaseActivator>().sendPurchaseToken(listOf(purchase), premium, "user-1", null) }
    }

    @Test
    fun boughtSubscriptionReachesTheEsbAndIsAcknowledgedAndNothingBoughtSendsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        runCatching { runBlocking { GlobalContext.get().get<PurchaseActivator>().activatePurchase(premium, "user-1", null, activity) {} } }
        assertEquals(emptyList<EsbSocketStandIn.Order>(), esb.orders())

        val (token, result) = send("premium-month")
        assertEquals("Premium: the purchase is confirmed", (result as GoogleConfirmation).message)
        assertTrue(PlayStoreStandIn.purchase(token).isAcknowledged)
        // An order holds the DRM domain code, the user, the product id and the Play token, in that
        // order.
        assertEquals(listOf(EsbSocketStandIn.Order(DrmManager.getDomainCode(), "user-1", "premium-month", token)), esb.orders())
    }

    @Test
    fun unknownProductIsRefusedAndStaysUnacknowledged() {
        val (token, result) = send("premium-year")
        val error = (result as ErrorState2).error as WebSocketErrorException
        // Comparing the message and the code as one pair checks both in a single assertion.
        assertEquals("Unknown product" to "1004", error.message to result.errorCode)
        assertFalse(PlayStoreStandIn.purchase(token).isAcknowledged)
        assertEquals(emptyList<EsbSocketStandIn.Order>(), esb.orders())
    }
}
