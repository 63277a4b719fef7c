/*
 * QR-code details taken from a qr_code_info message and handed to the listener.
 */
package com.zenrorio.walle.socket

data class QRCodeInfo(val qrCodeLink: String, val authCode: String, val expireTime: Int)
