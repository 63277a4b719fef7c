/*
 * Parcelable subscription state that holds the details of a restored subscription.
 */
package valvovia

import kotlinx.parcelize.Parcelize

@Parcelize
data class RestoredSubscription(
    val subscriptionDetails: SubscriptionDetails,
) : SubscriptionState {

    override fun toString(): String = "Restored(subscriptionDetails=$subscriptionDetails)"
}
