/*
 * Linear ad positions; each constant is serialized under its lowercase SerialName, so renaming a
 * constant keeps its wire value.
 */
package com.zenrorio.phoenix.core.model.api.channels.linearad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdPositionType {
    @SerialName("preroll")
    Preroll,

    @SerialName("midroll")
    Midroll,

    @SerialName("pauseroll")
    Pauseroll,
}
