/*
 * Serializable request bodies for topping up a balance. Card pays through an existing binding
 * named by cardId, and NewCard asks for a new binding instead. Both carry the same account,
 * payment-system, contact and ServiceBasket fields. The outer class only groups them and holds no
 * state.
 */
package com.zenrorio.phoenix.core.model.api.lka.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class ReplenishBalanceRequestBody {
    /**
     * Most property names differ from their JSON keys. The true-by-default flags are written out
     * only if the Json encoder encodes defaults.
     */
    @Serializable
    data class Card(
        @SerialName("CardOrAgreement")
        val drmId: String,
        @SerialName("PaymentSystem")
        val paymentSystem: String,
        @SerialName("MobilePhone")
        val phone: String,
        @SerialName("Email")
        val email: String,
        @SerialName("ServiceBasket")
        val extra: List<ReplenishExtraInfo>,
        @SerialName("bindingId")
        val cardId: String,
        val payByBinding: Boolean = true,
        val directPayment: Boolean = true
    )

    /**
     * Same as Card without bindingId, with createBinding in place of payByBinding and
     * directPayment.
     */
    @Serializable
    data class NewCard(
        @SerialName("CardOrAgreement")
        val drmId: String,
        @SerialName("PaymentSystem")
        val paymentSystem: String,
        @SerialName("MobilePhone")
        val phone: String,
        @SerialName("Email")
        val email: String,
        @SerialName("ServiceBasket")
        val extra: List<ReplenishExtraInfo>,
        val createBinding: Boolean = true
    )
}
