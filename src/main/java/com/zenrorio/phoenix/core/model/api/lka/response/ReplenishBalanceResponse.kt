/*
 * Holds the decoded "Results" string as message, or null when the response omits it.
 */
package com.zenrorio.phoenix.core.model.api.lka.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplenishBalanceResponse(
    @SerialName("Results")
    val message: String? = null,
)
