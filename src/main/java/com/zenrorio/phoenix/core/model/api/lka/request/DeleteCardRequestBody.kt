/*
 * Serializes a card identifier under the JSON key "binding_id".
 */
package com.zenrorio.phoenix.core.model.api.lka.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a plain class, instances compare by reference, not by field values.
 */
@Serializable
class DeleteCardRequestBody(
    @SerialName("binding_id")
    val cardId: String
)
