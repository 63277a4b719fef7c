/*
 * Holds the text of one subscription offer: its duration and cost, plus an optional old price and
 * discount. Equality, hashing and the string form are built from all three fields.
 */
package valvovia

class BuyText(
    val subscriptionDurationAndCost: String,
    val previousPrice: String?,
    val discountPercent: String?
) : Marker15 {
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is BuyText &&
                subscriptionDurationAndCost == other.subscriptionDurationAndCost &&
                previousPrice == other.previousPrice &&
                discountPercent == other.discountPercent
        } else {
            true
        }
    }

    /**
     * Folds the three field hashes with multiplier 31. A null previousPrice or discountPercent
     * adds 0, so two instances that equals treats as equal always get the same hash.
     */
    override fun hashCode(): Int {
        var i = subscriptionDurationAndCost.hashCode() * 31
        val i2 = previousPrice?.hashCode() ?: 0
        val i3 = (i + i2) * 31
        val i4 = discountPercent?.hashCode() ?: 0
        return i3 + i4
    }

    override fun toString(): String =
        StringBuilderUtils.begin("BuyText(subscriptionDurationAndCost=", subscriptionDurationAndCost, ", previousPrice=", previousPrice, ", discountPercent=").append(discountPercent).append(")").toString()
}
