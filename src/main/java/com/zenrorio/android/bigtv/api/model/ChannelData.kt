/*
 * Models a serializable id and type pair, both strings that decode to null when missing.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChannelData(
    val id: String? = null,
    val type: String? = null
)
