/*
 * Describes a group of offers and subscriptions under one monetization model with its minimum
 * price. It can be serialized with kotlinx.serialization and passed through a Parcel; the Parcel
 * path writes the fields in a fixed order that the creator must read back the same way.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class OfferGroup(
    val monetizationModel: String,
    val name: String,
    val minPrice: Double,
    var offers: List<Offer> = emptyList(),
    var subscriptions: List<Subscription> = emptyList(),
) : Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OfferGroup> = OfferParcelCreator(17)
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(monetizationModel)
            writeString(name)
            writeDouble(minPrice)
            // Each list is written as its size followed by its items; two offers and no
            // subscriptions give 2, two offer records, then 0.
            writeInt(offers.size)
            for (offer in offers) {
                offer.writeToParcel(dest, flags)
            }
            writeInt(subscriptions.size)
            for (subscription in subscriptions) {
                subscription.writeToParcel(dest, flags)
            }
        }
    }
}
