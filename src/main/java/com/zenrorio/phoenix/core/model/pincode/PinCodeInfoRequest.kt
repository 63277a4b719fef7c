/*
 * Serializable pin code info request carrying a card value and its type id.
 */
package com.zenrorio.phoenix.core.model.pincode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required when decoding.
 */
@Serializable
data class PinCodeInfoRequest(
    @SerialName("CardValueTypeId")
    val CardValueTypeId: String,
    @SerialName("CardValue")
    val CardValue: String,
)
