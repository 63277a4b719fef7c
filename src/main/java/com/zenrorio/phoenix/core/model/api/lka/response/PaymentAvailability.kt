/*
 * Decodes the required integer "Code" field, and decoding fails when that field is absent.
 */
package com.zenrorio.phoenix.core.model.api.lka.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentAvailability(
    @SerialName("Code")
    val code: Int,
) {
    /**
     * Computed on each read and not serialized; only code 0 gives true.
     */
    val isAvailable: Boolean
        get() = code == 0
}
