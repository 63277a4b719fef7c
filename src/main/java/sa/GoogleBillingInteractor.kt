package sa

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenrorio.google_billing.models.regdata.RegistrationData
import valvovia.BillingService
import valvovia.ErrorCodeCheck

/**
 * The user's Google Play purchases as the billing engine ([billing]) finds them, and sending the
 * subscriptions bought there to the server (it registers them to the subscriber and acknowledges them).
 */
class GoogleBillingInteractor(private val billing: BillingService) {

    /** The store's purchases of [productType]: GoogleConfirmation with them, or the store's error. */
    suspend fun queryPurchases(productType: String): ErrorCodeCheck = billing.queryPurchases(productType)

    /**
     * Sends the subscriptions [purchases] with the personal office [accessToken] and the receipt
     * contacts [data]; the engine's request carries no user id, the token names the subscriber.
     */
    suspend fun sendPurchases(purchases: List<Purchase>, userId: String, accessToken: String, data: RegistrationData?): ErrorCodeCheck =
        billing.processPurchases(purchases, accessToken, BillingClient.ProductType.SUBS, data)
}
