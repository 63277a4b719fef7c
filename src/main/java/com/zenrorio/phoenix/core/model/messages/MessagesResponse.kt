/*
 * Serializable wrapper for MessageResponse entries, where the list itself may be null.
 */
package com.zenrorio.phoenix.core.model.messages

import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(val messages: List<MessageResponse>?)
