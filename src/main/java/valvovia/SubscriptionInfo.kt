/*
 * Presents subscription data as an Entity: id, title and subtitle come from subscriptionDetails,
 * and position is always null. Parceling writes the three flags as ints, writes tryAndBuy behind a
 * presence marker, and finishes with the details. The CREATOR must read these fields back in the
 * same order.
 */
package valvovia

import android.os.Parcel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

data class SubscriptionInfo(
    val isInAppProhibited: Boolean,
    val tryAndBuy: Offer?,
    val isStatusError: Boolean,
    val isInProgress: Boolean,
    val subscriptionDetails: SubscriptionDetails,
) : Entity {
    override val id: String
        get() = subscriptionDetails.id
    override val position: Int?
        get() = null
    override val title: String
        get() = subscriptionDetails.name
    override val subTitle: String
        get() = subscriptionDetails.balanceMessage

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Subscription(isInAppProhibited=$isInAppProhibited, tryAndBuy=$tryAndBuy, isStatusError=$isStatusError, " +
            "isInProgress=$isInProgress, subscriptionDetails=$subscriptionDetails)"

    /**
     * Field order here is the wire format: prohibited flag, offer marker (0 for none, 1 followed
     * by the offer), error flag, progress flag, details.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isInAppProhibited) 1 else 0)
        if (tryAndBuy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tryAndBuy.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isStatusError) 1 else 0)
        parcel.writeInt(if (isInProgress) 1 else 0)
        subscriptionDetails.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(23)
    }
}
