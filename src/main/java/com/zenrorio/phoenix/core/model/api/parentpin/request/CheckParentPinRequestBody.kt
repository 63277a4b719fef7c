package com.zenrorio.phoenix.core.model.api.parentpin.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.isPinCorrect

/**
 * Encoded under the key "pin"; the set-new-PIN body uses "new_pin" instead.
 */
@Serializable
internal data class CheckParentPinRequestBody(
    @SerialName("pin")
    private val pin: String,
) {

    init {
        // evaluated on construction; the result is not used here
        pin.isPinCorrect
    }
}
