/*
 * Serializable wrapper that carries a list of integer channel IDs as one batch.
 */
package com.zenrorio.phoenix.interactors.channels

import kotlinx.serialization.Serializable

@Serializable
data class ChannelsBatch(
    val channelIds: List<Int>,
)
