/*
 * Serializable result of a pin code activation, decoded from keys that match each SerialName.
 */
package com.zenrorio.phoenix.core.model.pincode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to an empty string or 0, while an explicit null decodes as null.
 */
@Serializable
data class PinCodeActivationResponse(
    @SerialName("SmartCardId")
    var SmartCardId: String? = "",
    @SerialName("AgreementNumber")
    var AgreementNumber: String? = "",
    @SerialName("ServiceId")
    var ServiceId: String? = "",
    @SerialName("ServiceName")
    var ServiceName: String? = "",
    @SerialName("ActivationDate")
    var ActivationDate: Long? = 0,
)
