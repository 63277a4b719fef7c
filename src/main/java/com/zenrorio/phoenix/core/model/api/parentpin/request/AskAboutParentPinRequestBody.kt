/*
 * Holds one boolean that kotlinx.serialization encodes under the JSON key "state".
 */
package com.zenrorio.phoenix.core.model.api.parentpin.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property is private but still encoded, because kotlinx.serialization includes private
 * constructor properties.
 */
@Serializable
internal data class AskAboutParentPinRequestBody(
    @SerialName("state")
    private val shouldNotAskAboutParentPin: Boolean,
)
