/*
 * Wraps an optional ChannelData under the JSON key "data", decoding to null when that key is
 * absent.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Channel(
    val data: ChannelData? = null
)
