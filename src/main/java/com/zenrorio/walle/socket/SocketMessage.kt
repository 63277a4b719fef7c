package com.zenrorio.walle.socket

/**
 * A message sent over the QR sign-in socket; messageType is its wire tag ("get_qr_code" ...).
 */
interface SocketMessage {
    val messageType: String
}
