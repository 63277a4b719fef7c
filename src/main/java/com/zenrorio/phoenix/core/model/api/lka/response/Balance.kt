/*
 * Decodes the JSON "Balance" number into a nullable Float, which stays null when missing.
 */
package com.zenrorio.phoenix.core.model.api.lka.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Balance(
    @SerialName("Balance")
    val balance: Float? = null,
)
