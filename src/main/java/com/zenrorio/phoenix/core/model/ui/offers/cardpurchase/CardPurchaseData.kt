/*
 * Carries an offer to be bought by card between screens as a Parcelable, along with the balance
 * the purchase targets, two names, the flow type and an optional balance message. The secondary
 * constructor builds it from a PurchaseFlowType: it takes the balance from the flow, puts
 * assetName in subscriptionServiceName and serviceId in offerGroupName, and leaves balanceMessage
 * null. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.zenrorio.phoenix.core.model.ui.offers.cardpurchase

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import valvovia.Offer
import valvovia.UserBalance

internal data class CardPurchaseData(
    val offer: Offer,
    val targetActionBalance: UserBalance?,
    val subscriptionServiceName: String?,
    val offerGroupName: String?,
    val purchaseFlowType: PurchaseFlowType,
    val balanceMessage: String? = null
) : Parcelable {
    /** The offers sheet's call: the offer, the flow it is bought in (its balance), the asset's name and the offer's service; the account is the purchase screen's own. */
    constructor(offer: Offer, mediaItem: PurchaseFlowType, assetName: String?, serviceId: String?, account: DrmManager, userId: String?) :
        this(offer, mediaItem.balance?.let { UserBalance(it.value) }, assetName, serviceId, mediaItem)

    /** The service bought (the older card purchase screen's name of [subscriptionServiceName]). */
    val serviceName: String? get() = subscriptionServiceName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        offer.writeToParcel(parcel, flags)

        // A presence flag comes before the balance. A balance of 150.0 is written as 1 then 150.0,
        // and a null balance as a single 0. Only the balance's value crosses the parcel.
        targetActionBalance?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it.value)
        } ?: parcel.writeInt(0)

        parcel.writeString(subscriptionServiceName)
        parcel.writeString(offerGroupName)
        parcel.writeParcelable(purchaseFlowType, flags)
        parcel.writeString(balanceMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPurchaseData> = object : Parcelable.Creator<CardPurchaseData> {
            // Kotlin evaluates the arguments left to right, so the fields are read in exactly the
            // order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = CardPurchaseData(
                Offer.CREATOR.createFromParcel(parcel), if (parcel.readInt() != 0) UserBalance(parcel.readFloat()) else null,
                parcel.readString(), parcel.readString(),
                parcel.readParcelable(CardPurchaseData::class.java.classLoader, PurchaseFlowType::class.java)!!, parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CardPurchaseData>(size)
        }
    }
}
