package valvovia

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Google Play purchase kept on the device (table unconsumedPurchase, BillingDatabase) until the
 * server has confirmed it; the columns as BillingDatabase's migrations 1 to 4 leave them.
 */
@Entity(tableName = "unconsumedPurchase")
data class Subscription3(
    @PrimaryKey val purchaseToken: String,
    val sku: String,
    val contentId: String?,
    val contentCode: String,
    val contentName: String,
    val userDrmId: String,
    val purchaseType: String?,
    val isSubscription: Boolean,
) {
    /** A kept purchase is one the server has not confirmed yet. */
    val isActive: Boolean get() = true
}
