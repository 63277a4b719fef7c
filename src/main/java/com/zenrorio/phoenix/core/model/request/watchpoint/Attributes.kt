/*
 * Carries a playback position and an optional total length in seconds, both null when not given.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Attributes(
    @SerialName("second") val second: Long? = null,
    @SerialName("duration-seconds") val durationSeconds: Long? = null
)
