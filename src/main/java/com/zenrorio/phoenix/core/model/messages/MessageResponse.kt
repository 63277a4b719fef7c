/*
 * Serializable key and message pair, where either value may be null.
 */
package com.zenrorio.phoenix.core.model.messages

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(val key: String?, val message: String?)
