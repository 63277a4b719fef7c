package od

import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.OfferGroupsCategory
import com.zenrorio.phoenix.core.model.ui.synthetic.OfferGroupsState
import com.zenrorio.phoenix.core.model.ui.synthetic.SplitOfferGroupsCategories

/** The purchase side of the offers screens: what a content's offer groups come to. */
class PurchaseInteractor {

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
