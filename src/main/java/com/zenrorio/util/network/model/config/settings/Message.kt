/*
 * A serializable code and text pair; decoding fails if either key is missing.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.Serializable

@Serializable
data class Message(val code: String,
                   val text: String)
