/*
 * Request body whose one field names the get_qr_code message type.
 */
package com.zenrorio.walle

class GetQRcodeMessage {
    var messageType: String = "get_qr_code"
}
