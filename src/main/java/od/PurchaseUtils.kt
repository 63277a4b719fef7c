package od

import com.android.billingclient.api.Purchase
import valvovia.Offer

/** What Google Play purchases mean for a subscription's offers. */
object PurchaseUtils {

    /** The content codes (Play product ids) of [purchases]. */
    fun extractContentCodes(purchases: List<Any>): Set<String> =
        purchases.filterIsInstance<Purchase>().flatMap { it.products }.toSet()

    /**
     * An offer can be bought when there is one whose content is not already bought and waiting for
     * the server to confirm it (an unconsumed purchase).
     */
    fun isPurchasable(offers: List<Offer>, unconsumedContentCodes: Set<String>): Boolean =
        offers.any { it.contentCode !in unconsumedContentCodes }
}
