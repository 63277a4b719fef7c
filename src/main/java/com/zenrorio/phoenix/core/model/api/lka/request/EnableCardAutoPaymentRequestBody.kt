/*
 * Body with the delete request's shape: card identifier sent as "binding_id".
 */
package com.zenrorio.phoenix.core.model.api.lka.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EnableCardAutoPaymentRequestBody(
    @SerialName("binding_id")
    val cardId: String
)
