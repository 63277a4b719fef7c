package com.zenrorio.walle

interface ShieldNotifications {
    fun qrCodeReceived(instance: Long, qrCodeInfo: QRCodeInfoMessage)
    fun authorized(instance: Long, userMessage: UserMessage)
    /**
     * Errors arrive as a UserMessage, the same type that authorized() receives.
     */
    fun errorReceived(instance: Long, error: UserMessage)
}
