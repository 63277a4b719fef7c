package subscriptiondetails

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import valvovia.ServiceProvider
import valvovia.SubscriptionDetails
import valvovia.paymentApi

/** The subscriber's subscriptions with their state and offers, from the personal account (MobileApi). */
class SubscriptionDetailsInteractor(
    private val apiProvider: ServiceProvider,
    private val drmManager: DrmManager,
) {
    /** A guest has no personal office: the subscriptions on sale, each asking to sign in (error code 1001). */
    suspend fun loadDetails(): List<SubscriptionDetails> {
        val office = if (drmManager.isSubscriber()) drmManager.syncState() else null
        return apiProvider.paymentApi().getSubscriptions(office?.token, office?.guid)
    }

    /** The subscription [code] (its id) with its state and offers. */
    suspend fun getSubscriptionDetails(code: String): FullSubscriptionDetails =
        FullSubscriptionDetails(loadDetails().first { it.id == code })
}
