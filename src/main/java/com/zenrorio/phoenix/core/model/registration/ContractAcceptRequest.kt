/*
 * Serializable contract-acceptance request whose fields all default to null.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractAcceptRequest(
    val login: String? = null,
    val guid: String? = null,
    @SerialName("offer_accept_date")
    val acceptDate: String? = null
)
