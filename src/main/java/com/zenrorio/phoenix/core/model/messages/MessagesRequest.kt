/*
 * Serializable request naming a single message key, with EMPTY as one shared preset instance.
 */
package com.zenrorio.phoenix.core.model.messages

import kotlinx.serialization.Serializable

@Serializable
data class MessagesRequest(val key: String) {
    companion object {
        val EMPTY: MessagesRequest = MessagesRequest("")
    }
}
