/*
 * Pairs the subscription details with a list of offers of any type.
 */
package valvovia

data class FilteredSubscription(
    val filteredOffers: List<Any?>,
    val details: SubscriptionDetails
)
