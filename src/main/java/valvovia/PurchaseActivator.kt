/*
 * Runs a Google Play purchase and registers it with the backend. activatePurchase launches the
 * billing flow, returns any BillingError unchanged, tells the caller once purchases arrive, and
 * hands off to sendPurchaseToken. sendPurchaseToken saves the first purchase together with offer
 * and DRM domain data, then verifies the saved record. If the result is a GoogleConfirmation whose
 * message holds #NAME, that placeholder is filled with the offer's content name.
 */
package valvovia

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.zenrorio.google_billing.exceptions.ProductNotFoundException
import com.zenrorio.google_billing.models.regdata.RegistrationData
import com.zenrorio.phoenix.core.drm.DrmManager

/**
 * – Запускает Google‑Play окно оплаты
 * – отправляет токен покупки на бэкенд и подтверждает покупку
 */
class PurchaseActivator(
    private val billingApi: BillingService,
    private val drm: DrmManager,
) {

    companion object { private val successCodes = DrmManager.successCodes }

    /**
     * The result is either the billing error or the verification result; a missing or empty
     * purchase list is thrown as ProductNotFoundException rather than returned.
     */
    suspend fun activatePurchase(
        offer: Offer,
        currentUserId: String,
        userData: UserData?,
        activity: Activity,
        onStartProcessingRequest: () -> Unit,
    ): ErrorCodeCheck {

        val result = billingApi.launchBillingFlow(
            activity = activity,
            productId = offer.id,
            isSubscription = offer.isSubscription,
        )
        if (result is BillingError) return result

        val purchases = (result as? GoogleConfirmation)?.purchases
        if (purchases.isNullOrEmpty()) {
            throw ProductNotFoundException()
        }

        // Runs only after the Play dialog has yielded purchases and before any backend call, so
        // the caller can show progress.
        onStartProcessingRequest.invoke()

        return sendPurchaseToken(purchases, offer, currentUserId, userData)
            .let { sendResult ->
                if (sendResult is GoogleConfirmation &&
                    sendResult.message?.contains("#NAME", ignoreCase = true) == true
                ) {
                    // The confirmation is changed in place. For example, "Thanks for #name" with
                    // content name "Film" becomes "Thanks for Film", while a blank name sends the
                    // text to removeNamePlaceholder instead.
                    sendResult.apply {
                        // Подставляем название контента без учета регистра
                        message = message?.let { text ->
                            offer.contentName
                                ?.takeIf { it.isNotBlank() }
                                ?.let { text.replace("#NAME", it, ignoreCase = true) }
                                ?: text.removeNamePlaceholder()
                        }
                    }
                } else {
                    sendResult
                }
            }
    }

    suspend fun sendPurchaseToken(
        purchases: List<Purchase>,
        offer: Offer,
        currentUserId: String?,
        userData: UserData?,
    ): ErrorCodeCheck {

        // Only the first purchase and its first product ID are sent; first() throws
        // NoSuchElementException on an empty list.
        val purchase = purchases.first()
        val tokenId = purchase.purchaseToken
        val productId = purchase.products.first()

        val tosn: String? = offer.contentId
        val purchaseCode: String = offer.contentCode
        val contentName: String = offer.contentName

        val deviceId: String = drm.getDomainCode()
        val purchaseType: String? = offer.purchaseType
        val isSubscription = offer.isSubscription

        // The saved record is the input to verifyPurchase, so saving must finish first.
        val savedPurchase = billingApi.savePurchase(
            token = tokenId,
            productId = productId,
            tosn = tosn,
            purchaseCode = purchaseCode,
            contentName = contentName,
            deviceId = deviceId,
            purchaseType = purchaseType,
            isSubscription = isSubscription,
        )

        val purchaseOptions = userData?.let {
            RegistrationData(
                mobilePhone = it.phone,
                email = it.email,
                firstName = it.firstName,
                mobilePhoneFormated = it.mobilePhoneFormated
            )
        }

        // A null user ID is sent as an empty string.
        val userId = currentUserId ?: ""
        return billingApi.verifyPurchase(savedPurchase, userId, purchaseOptions)
    }
}
