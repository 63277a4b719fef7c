package com.zenrorio.walle

import com.zenrorio.walle.socket.QRCodeInfo

interface ShieldNotifications {
    fun qrCodeReceived(instance: Long, qrCodeInfo: QRCodeInfo)
    fun authorized(instance: Long, userMessage: UserMessage)
    /**
     * Errors arrive as a UserMessage, the same type that authorized() receives.
     */
    fun errorReceived(instance: Long, error: UserMessage)

    /** The socket closed; after this no more events come. */
    fun disconnected(instance: Long, closedByServer: Boolean)
}
