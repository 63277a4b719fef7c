/*
 * Checks that SubscriptionsSettingsViewModel finds Play Store subscriptions, sends them to the
 * server and gets them acknowledged. The run starts with a signed-in backend, a local ESB socket
 * and an empty store. The test lists purchases, buys one, loads a token, lists again, then updates
 * user data and checks both the view model's flag and the store's acknowledgement. settled() polls
 * each LiveData until it leaves Loading.
 */
package com.zenrorio.phoenix.viewmodel

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import common.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.billing.PlayStoreStandIn
import stubs.esb.EsbSocketStandIn
import valvovia.SignedInBackend
import valvovia.UserData

/** The subscriptions bought on Google Play, as the settings' view model finds them and sends them to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SubscriptionsSettingsViewModelTest {
    @get:Rule
    val signedIn = SignedInBackend()
    /**
     * Started when the test class is constructed. JUnit builds a new instance for each test, so
     * each test gets its own socket, which tearDown stops.
     */
    private val esb = EsbSocketStandIn().start()

    @Before
    fun setUp() {
        // The system property points the app's ESB socket at the local one before any view model
        // is resolved in the test body.
        System.setProperty(ServerSettings.ESB_SOCKET_PROPERTY, esb.url)
    }

    @After
    fun tearDown() {
        // The property is cleared and the store reset, so neither leaks into other test classes.
        System.clearProperty(ServerSettings.ESB_SOCKET_PROPERTY)
        esb.stop()
        PlayStoreStandIn.reset()
    }

    /**
     * Up to 300 rounds of idling and 20 ms sleeps. It then returns the value as is, and !! throws
     * if it is null.
     */
    private fun <T> settled(value: () -> Resource<T>?): Resource<T> {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); value()?.takeIf { it !is Resource.Loading }?.let { return it }; Thread.sleep(20) }
        return value()!!
    }

    @Test
    fun nothingIsPaidUntilBoughtAndABoughtSubscriptionReachesTheServerAndIsAcknowledged() {
        val viewModel = GlobalContext.get().get<SubscriptionsSettingsViewModel>()
        viewModel.loadSubscriptions()
        // Before any purchase, the list is empty rather than missing.
        assertEquals(emptyList<Any>(), settled { viewModel.purchases.value }.data)

        val bought = PlayStoreStandIn.buy("premium-month", BillingClient.ProductType.SUBS)
        // The token is loaded and settled before the purchases are listed again.
        viewModel.loadToken()
        settled { viewModel.token2.value }
        viewModel.loadSubscriptions()
        assertEquals(listOf(bought.purchaseToken), settled { viewModel.purchases.value }.data!!.map { it.purchaseToken })
        viewModel.updateUserData(UserData(email = "user@example.com"))
        // Updating user data is what sends the purchases. Success must leave both the view model's
        // flag and the store's acknowledgement true.
        assertEquals(true, settled { viewModel.updateResult.value } is Resource.Success)
        assertEquals(true to true, viewModel.isPurchasesUpdated to PlayStoreStandIn.purchase(bought.purchaseToken).isAcknowledged)
    }
}
