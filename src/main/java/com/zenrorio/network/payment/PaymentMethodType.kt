/*
 * Enumerates payment method kinds; each serialName repeats the SerialName string that
 * kotlinx.serialization uses for that constant.
 */
package com.zenrorio.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodType(val serialName: String) {
    @SerialName("BANKCARDPM")
    BankCard("BANKCARDPM"),

    @SerialName("SBPPM")
    Sbp("SBPPM")
}
