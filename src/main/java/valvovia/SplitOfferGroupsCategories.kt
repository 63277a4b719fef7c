/*
 * Parcelable pair of products and subscription groups, with checks for exactly one group holding
 * exactly one subscription and no standalone products.
 */
package valvovia

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SplitOfferGroupsCategories(
        val products :Products,
        val subscriptions :SubscriptionGroups
) :Parcelable {

    /**
     * Throws NoSuchElementException if there are no groups or the first group is empty.
     */
    val firstOffer: Subscription get() = subscriptions.groups.first().subscriptions.first()

    fun isSingleProductOffer(): Boolean {
        // Also requires that single offer to contain exactly one product.
        return hasSingleOffer() && subscriptions.groups.firstOrNull()?.subscriptions?.firstOrNull()?.products?.size == 1
    }

    fun hasSingleOffer(): Boolean {
        return subscriptions.groups.size == 1 && subscriptions.groups.firstOrNull()?.subscriptions?.size == 1 && products.items.isEmpty()
    }
}
