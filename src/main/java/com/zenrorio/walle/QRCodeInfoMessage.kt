package com.zenrorio.walle

class QRCodeInfoMessage : com.zenrorio.walle.socket.DecodableMessage {
    /**
     * Defaults to "qr_code_info", the tag that distinguishes this message from "token_info".
     */
    var messageType = "qr_code_info"
    var qrCodeLink = ""
    var authCode = ""
    var expireTime = 0

    /** Gson may leave the strings null. */
    override fun isValid(): Boolean = qrCodeLink != null && authCode != null
}
