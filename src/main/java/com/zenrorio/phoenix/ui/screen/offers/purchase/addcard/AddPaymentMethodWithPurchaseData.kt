/*
 * Parcelable holder of the offer, resolver, optional subscription service name, purchase flow type
 * and payment method type; @Parcelize generates the parcel writing and reading for all five
 * fields.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase.addcard

import android.os.Parcelable
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import kotlinx.parcelize.Parcelize
import valvovia.Offer
import valvovia.PaymentMethodResolver

@Parcelize
data class AddPaymentMethodWithPurchaseData(
    val offer: Offer,
    val userData: PaymentMethodResolver,
    val subscriptionServiceName: String?,
    val purchaseFlowType: PurchaseFlowType,
    val paymentMethodType: PaymentMethodType,
) : Parcelable
