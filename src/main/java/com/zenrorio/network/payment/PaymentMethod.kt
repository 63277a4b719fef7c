/*
 * Models a saved payment method as a sealed, parcelable type whose two variants, BankCard and Sbp,
 * share an id and auto-payment flag.
 */
package com.zenrorio.network.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PaymentMethod : Parcelable {

    val id: String
    val isAutoPaymentOn: Boolean

    /**
     * Parcelize generates the Parcelable code; the display fields are nullable and may be absent.
     */
    @Parcelize
    data class BankCard(
        override val id: String,
        override val isAutoPaymentOn: Boolean,
        val iconUrl: String?,
        val brand: String?,
        val maskedCardNumber: String?
    ) : PaymentMethod

    @Parcelize
    data class Sbp(
        override val id: String,
        override val isAutoPaymentOn: Boolean,
        val iconUrl: String?,
        val bank: String?
    ) : PaymentMethod
}
