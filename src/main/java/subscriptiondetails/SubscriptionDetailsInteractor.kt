package subscriptiondetails

import com.zenrorio.phoenix.core.drm.DrmManager
import valvovia.ServiceProvider
import valvovia.SubscriptionDetails
import valvovia.paymentApi

/** The subscriber's subscriptions with their state and offers, from the personal account (MobileApi). */
class SubscriptionDetailsInteractor(
    private val apiProvider: ServiceProvider,
    private val drmManager: DrmManager,
) {
    suspend fun loadDetails(): List<SubscriptionDetails> {
        val office = drmManager.syncState()
        return apiProvider.paymentApi().getSubscriptions(office.token, office.guid)
    }
}
