/*
 * Serializable pin code activation request, with each property encoded under its SerialName key.
 */
package com.zenrorio.phoenix.core.model.pincode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class PinCodeActivationRequest(
    @SerialName("CardOrAgreement")
    val CardOrAgreement: String,
    @SerialName("CardValueTypeId")
    val CardValueTypeId: String,
    @SerialName("CardValue")
    val CardValue: String,
    @SerialName("RequestDate")
    val RequestDate: Long,
)
