package valvovia

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.zenrorio.google_billing.models.regdata.RegistrationData

/**
 * The Google Play purchase engine (BillingRepository): Play's products and purchases, the purchases
 * kept on the device until the server confirms them, and the orders sent to the server.
 */
interface BillingService {

    suspend fun queryProductDetails(productType: String, productIds: List<String>): List<ProductDetails>?

    /** Play's payment window for [productId]; a GoogleConfirmation with the purchase, or BillingError. */
    suspend fun launchBillingFlow(activity: Activity, productId: String, isSubscription: Boolean): ErrorCodeCheck

    suspend fun queryPurchases(productType: String): ErrorCodeCheck

    suspend fun getStoredPurchases(productType: String): List<Subscription3>

    suspend fun processPurchases(purchases: List<Purchase>, token: String, productType: String, data: RegistrationData?): ErrorCodeCheck

    suspend fun acknowledgeUnacknowledgedPurchases()

    suspend fun verifyPurchases(storedPurchases: List<Subscription3>, token: String, productType: String, data: RegistrationData?): Map<String?, ErrorCodeCheck>

    /** Keeps a bought purchase on the device until the server has confirmed it. */
    suspend fun savePurchase(
        token: String,
        productId: String,
        tosn: String?,
        purchaseCode: String,
        contentName: String,
        deviceId: String,
        purchaseType: String?,
        isSubscription: Boolean,
    ): Subscription3

    /** Sends a kept purchase to the server; a confirmed one is no longer kept. */
    suspend fun verifyPurchase(purchase: Subscription3, token: String, data: RegistrationData?): ErrorCodeCheck
}
