/*
 * Opening request; with snake_case naming it serializes as {"message_type":"get_qr_code"}.
 */
package com.zenrorio.walle.socket

data class GetQRCodeMessage(override val messageType: String = MessageType.GET_QR_CODE.lowercased): SocketMessage
