/*
 * Defines the socket message that reports an authentication result and its errors.
 */
package com.zenrorio.walle.socket

data class AuthConfirmMessage(
    override val messageType: String = MessageType.AUTH_CONFIRM.lowercased,
    val success: Boolean,
    val errors: List<DrmError>
) : SocketMessage
