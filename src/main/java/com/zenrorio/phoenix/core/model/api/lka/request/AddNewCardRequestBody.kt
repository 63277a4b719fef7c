/*
 * Serializes the selected payment system code under the JSON key "paySystem".
 */
package com.zenrorio.phoenix.core.model.api.lka.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddNewCardRequestBody(
    @SerialName("paySystem")
    val paymentSystemCode: String
)
