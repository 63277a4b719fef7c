/*
 * Serializable error body whose non-null code and message fields must both be present when
 * decoded.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val code: String,
    val message: String
)
