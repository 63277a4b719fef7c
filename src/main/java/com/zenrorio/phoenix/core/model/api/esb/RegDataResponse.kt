/*
 * Decodes registration data from the capitalized JSON "Data" key, leaving data null when it is
 * missing.
 */
package com.zenrorio.phoenix.core.model.api.esb

import com.zenrorio.google_billing.models.regdata.RegistrationData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegDataResponse(
    @SerialName("Data")
    val data: RegistrationData? = null
)
