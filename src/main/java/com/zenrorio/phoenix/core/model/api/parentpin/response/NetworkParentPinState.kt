/*
 * Holds the parent PIN state decoded from JSON, where keys is_dont_ask and is_set map to Booleans.
 */
package com.zenrorio.phoenix.core.model.api.parentpin.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkParentPinState(
    @SerialName("is_dont_ask")
    val isDoNotAsk: Boolean,
    @SerialName("is_set")
    val isSet: Boolean

)
