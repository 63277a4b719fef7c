package com.zenrorio.google_billing.models.regdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The subscriber's registration data (Esb get-reg-data): the contacts purchases are bound to. */
@Serializable
data class RegistrationData(
    @SerialName("MobilePhone") val mobilePhone: String? = null,
    @SerialName("Email") val email: String? = null,
    @SerialName("FirstName") val firstName: String? = null,
    @SerialName("MobilePhoneFormated") val mobilePhoneFormated: String? = null,
)
