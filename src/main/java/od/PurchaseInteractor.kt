package od

import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.OfferGroupsCategory
import com.zenrorio.phoenix.core.model.ui.synthetic.OfferGroupsState
import com.zenrorio.phoenix.core.model.ui.synthetic.SplitOfferGroupsCategories
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import valvovia.Offer

/**
 * The purchase side of the offers screens: what a content's offer groups come to, and the Google
 * Play purchases ([billingClient]) that are bought but not yet consumed.
 */
class PurchaseInteractor(private val billingClient: BillingClient) {

    /** The offers the app can sell: each once, with a price. */
    fun filterOffers(offers: List<Offer>): List<Offer> = offers.filter { it.totalPrice >= 0.0 }.distinctBy { it.id }

    /** The unconsumed Play purchases among [offers] (their content codes); none when Play does not answer. */
    suspend fun fetchPurchases(offers: List<Offer>): List<Any> {
        if (offers.isEmpty() || !connect()) return emptyList()
        val codes = offers.map { it.contentCode }.toSet()
        return listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS).flatMap { type ->
            val result = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) emptyList()
            else result.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.any(codes::contains) }
        }
    }

    /** Consumes [purchases]; true when at least one was consumed. */
    suspend fun consume(purchases: List<Any>): Boolean {
        val toConsume = purchases.filterIsInstance<Purchase>()
        if (toConsume.isEmpty() || !connect()) return false
        return toConsume.count {
            billingClient.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(it.purchaseToken).build())
                .billingResult.responseCode == BillingClient.BillingResponseCode.OK
        } > 0
    }

    private suspend fun connect(): Boolean = billingClient.isReady || suspendCancellableCoroutine { continuation ->
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (continuation.isActive) continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    /**
     * Groups with subscriptions are the subscriptions category, the rest are products; none at all
     * is NO_OFFER_GROUPS, a single subscription and no products is that subscription alone.
     */
    suspend fun getOfferGroupsState(offerGroups: List<OfferGroup>): OfferGroupsState {
        val (subscriptions, products) = offerGroups.partition { it.subscriptions.isNotEmpty() }
        val split = SplitOfferGroupsCategories(
            OfferGroupsCategory.Products(products.filter { it.offers.isNotEmpty() }),
            OfferGroupsCategory.Subscriptions(subscriptions),
        )
        return when {
            split.products.offerGroups.isEmpty() && split.subscriptions.offerGroups.isEmpty() ->
                OfferGroupsState.Empty(OfferGroupsState.OfferGroupsError.NO_OFFER_GROUPS)
            split.hasSingleOffer() -> OfferGroupsState.SingleSubscription(split.firstSubscription)
            else -> OfferGroupsState.Categories(split)
        }
    }
}
