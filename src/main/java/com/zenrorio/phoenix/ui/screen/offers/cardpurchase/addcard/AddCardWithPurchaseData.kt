/*
 * Carries what the add-card step of a purchase needs across a Parcel: the offer, the buyer's
 * contact data, an optional service name and the flow type. From these it derives the bank card
 * purchase request and the names used in statistics. It flattens itself by hand, so writeToParcel
 * and createFromParcel must keep the same field order.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard

import android.os.Parcel
import android.os.Parcelable
import valvovia.Offer
import valvovia.PaymentMethodResolver
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseData
import com.zenrorio.phoenix.core.model.ui.userdata.PaymentUserData
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType

data class AddCardWithPurchaseData(
    val offer: Offer,
    val userData: PaymentUserData,
    val subscriptionServiceName: String?,
    val purchaseFlowType: PurchaseFlowType
) : Parcelable {

    /** What the new card's order is made of: the offer, the contacts for the receipt, the service, the flow, a bank card. */
    val purchaseOption: AddPaymentMethodWithPurchaseData
        get() = AddPaymentMethodWithPurchaseData(offer, PaymentMethodResolver(userData.phone, userData.email),
            subscriptionServiceName, purchaseFlowType, PaymentMethodType.BankCard)

    /** The statistics' name of the service bought. */
    val packageName: String? get() = subscriptionServiceName

    /** The statistics' source of the purchase: its flow. */
    val analyticsSource: PurchaseFlowType get() = purchaseFlowType

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Offer and userData are written without their class names, so they are read back with
        // their own CREATORs. purchaseFlowType goes through writeParcelable, which records its
        // class, so a subtype is restored.
        offer.writeToParcel(dest, flags)
        userData.writeToParcel(dest, flags)
        // writeString accepts null and readString returns it, so a missing service name survives
        // the round trip.
        dest.writeString(subscriptionServiceName)
        dest.writeParcelable(purchaseFlowType, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddCardWithPurchaseData> =
            object : Parcelable.Creator<AddCardWithPurchaseData> {
                override fun createFromParcel(source: Parcel): AddCardWithPurchaseData {
                    val offer = Offer.CREATOR.createFromParcel(source)
                    val userData = PaymentUserData.CREATOR.createFromParcel(source)
                    val subscriptionServiceName = source.readString()
                    val purchaseFlowType =
                        source.readParcelable<PurchaseFlowType>(AddCardWithPurchaseData::class.java.classLoader)

                    return AddCardWithPurchaseData(
                        offer = offer,
                        userData = userData,
                        subscriptionServiceName = subscriptionServiceName,
                        purchaseFlowType = purchaseFlowType!!
                    )
                }

                override fun newArray(size: Int): Array<AddCardWithPurchaseData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
