/*
 * Serializable holder for an optional Channel; absent channel data decodes as null.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Relationships(val channel: Channel? = null)
