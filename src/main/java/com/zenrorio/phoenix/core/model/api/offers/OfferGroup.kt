/*
 * Describes one named group of offers and subscriptions, decoded from JSON and passed between
 * Android components as a Parcelable. Each list is written as its size followed by its items, and
 * CREATOR reads them back in the same order, so writeToParcel and createFromParcel must change
 * together.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import valvovia.Offer

@Serializable
data class OfferGroup(
    @SerialName("monetization-model")
    val monetizationModel: String,
    @SerialName("offer-group-name")
    val name: String,
    @SerialName("offer-group-min-price")
    private val minPrice: Double,
    @SerialName("offer-items")
    var offers: List<Offer> = emptyList(),
    @SerialName("subscriptions")
    var subscriptions: List<Subscription> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(monetizationModel)
        dest.writeString(name)
        dest.writeDouble(minPrice)
        // The count tells the reader how long a list to build; with 3 offers it writes 3, then
        // three Offer records one after another.
        dest.writeInt(offers.size)
        offers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(subscriptions.size)
        subscriptions.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferGroup> {
            override fun createFromParcel(source: Parcel): OfferGroup {
                // The readString() results are asserted non-null, so a parcel holding a null model
                // or name throws while it is being read.
                return OfferGroup(
                    monetizationModel = source.readString()!!,
                    name = source.readString()!!,
                    minPrice = source.readDouble(),
                    offers = MutableList(source.readInt()) { Offer.CREATOR.createFromParcel(source) },
                    subscriptions = MutableList(source.readInt()) { kotlinx.parcelize.parcelableCreator<Subscription>().createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<out OfferGroup?> = arrayOfNulls(size)
        }
    }
}
