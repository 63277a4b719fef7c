/*
 * Serializable response carrying a single message string that may be null.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val message: String?
)
