/*
 * Holds the decoded "Results" string as addCardUrl, or null when the field is absent.
 */
package com.zenrorio.phoenix.core.model.api.lka.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddNewCardResponse(
    @SerialName("Results")
    val addCardUrl: String? = null,
)
