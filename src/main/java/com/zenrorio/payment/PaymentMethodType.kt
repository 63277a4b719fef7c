/*
 * Serializable enum of the two payment method types: BankCard and Sbp.
 */
package com.zenrorio.payment

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodType {
    BankCard, Sbp
}
