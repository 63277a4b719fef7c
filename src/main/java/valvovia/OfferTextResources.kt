/*
 * Bundles four strings used together to describe an offer.
 */
package valvovia

data class OfferTextResources(
    val subsFree: String,
    val forSubs: String,
    val furtherPrice: String,
    val discountPercent: String
)
