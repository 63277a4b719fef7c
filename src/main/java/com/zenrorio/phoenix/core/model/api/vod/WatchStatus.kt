/*
 * Four watch states, encoded and decoded through WatchStatusSerializer rather than the default
 * enum form.
 */
package com.zenrorio.phoenix.core.model.api.vod

import kotlinx.serialization.Serializable
import serializers.WatchStatusSerializer

@Serializable(with = WatchStatusSerializer::class)
enum class WatchStatus {
    STARTED, FINISHED, UNWATCHED, UNKNOWN
}
