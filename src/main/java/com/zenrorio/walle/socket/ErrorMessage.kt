/*
 * Decoded server error message; it is valid when the errors list is present and every entry is
 * valid, which includes an empty list.
 */
package com.zenrorio.walle.socket

data class ErrorMessage(
    override val messageType: String = MessageType.ERROR.lowercased,
    val errors: List<DrmError>
) : SocketMessage, DecodableMessage {
    override fun isValid(): Boolean = errors?.all(DrmError::isValid) ?: false
}
