/*
 * Serializable pair of an error code and a message.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val code: String,
    val message: String
)
