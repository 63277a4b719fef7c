package com.zenrorio.phoenix.core.model.api.parentpin.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.isPinCorrect

/**
 * Encoded under the key "new_pin", though the Kotlin property is named pin.
 */
@Serializable
internal data class SetNewParentPinRequestBody(
    @SerialName("new_pin")
    private val pin: String,
) {

    init {
        // evaluated on construction; the result is not used here
        pin.isPinCorrect
    }
}
