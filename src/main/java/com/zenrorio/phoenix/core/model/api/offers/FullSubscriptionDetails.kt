/*
 * Wraps a SubscriptionDetails with an optional allowance id, an optional current prolong offer and
 * a list of allowed offers, and derives active and inactive flags from the subscription code. It
 * is parcelable only. The parcel holds the subscription details, the allowance id, a presence flag
 * with the current offer, then a count followed by each allowed offer. The private constructor
 * reads them in exactly this order.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcel
import android.os.Parcelable


import valvovia.SubscriptionCode
import valvovia.SubscriptionDetails

data class FullSubscriptionDetails(
    val subscriptionDetails: SubscriptionDetails,
    val allowanceId: String? = null,
    val currentProlongOffer: ProlongOffer? = null,
    val allowedProlongOffer: List<ProlongOffer> = emptyList()
) : Parcelable {

    /**
     * Needs both an Active code and a current offer. An Active subscription without
     * currentProlongOffer reports false here, while isInactive also stays false.
     */
    val isActive: Boolean
        get() = subscriptionDetails.code == SubscriptionCode.Active && currentProlongOffer != null

    val isInactive: Boolean
        get() = subscriptionDetails.code == SubscriptionCode.Inactive

    private constructor(parcel: Parcel) : this(
        subscriptionDetails = kotlinx.parcelize.parcelableCreator<SubscriptionDetails>().createFromParcel(parcel),
        allowanceId = parcel.readString(),
        currentProlongOffer = if (parcel.readInt() == 0) null else ProlongOffer.CREATOR.createFromParcel(parcel),
        allowedProlongOffer = List(parcel.readInt()) { ProlongOffer.CREATOR.createFromParcel(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        subscriptionDetails.writeToParcel(parcel, flags)
        parcel.writeString(allowanceId)
        // 0 marks a missing offer, 1 a present one
        val offer = currentProlongOffer
        if (offer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            offer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(allowedProlongOffer.size)
        for (allowedOffer in allowedProlongOffer) {
            allowedOffer.writeToParcel(parcel, flags)
        }
    }

    /**
     * The companion object itself is named CREATOR, so Parcelable lookups find it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<FullSubscriptionDetails> {
        override fun createFromParcel(parcel: Parcel): FullSubscriptionDetails {
            return FullSubscriptionDetails(parcel)
        }

        override fun newArray(size: Int): Array<FullSubscriptionDetails?> {
            return arrayOfNulls(size)
        }
    }
}
