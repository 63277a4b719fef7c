package com.zenrorio.walle

class QRCodeInfoMessage {
    /**
     * Defaults to "qr_code_info", the tag that distinguishes this message from "token_info".
     */
    var messageType = "qr_code_info"
    var qrCodeLink = ""
    var authCode = ""
    var expireTime = 0
}
