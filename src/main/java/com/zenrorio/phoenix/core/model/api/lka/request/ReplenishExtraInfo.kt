/*
 * One ServiceBasket entry in a top-up request, keyed by service and tariff id, with its amount as
 * a Float.
 */
package com.zenrorio.phoenix.core.model.api.lka.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplenishExtraInfo (
    @SerialName("ServiceId")
    val serviceId: String,
    @SerialName("TariffId")
    val tariffId: String,
    @SerialName("Amount")
    val amount: Float,
)
