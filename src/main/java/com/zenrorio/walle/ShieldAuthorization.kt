/*
 * Implements SocketDrmLib over one native handle via DrmLibWrapper, mapping null replies to
 * internal errors or fallback messages.
 */
package com.zenrorio.walle

import com.zenrorio.walle.socket.SocketDrmLib

internal class ShieldAuthorization(override val instance: Long) : SocketDrmLib {

    @Throws(DrmException::class)
    override fun loginShield(authToken: String): UserMessage {
        return DrmLibWrapper.loginShield(instance, authToken) ?: throw DrmException.internalException
    }

    override fun getError(code: FailCodes): UserMessage {
        // A null reply gives a default message rather than an exception.
        return DrmLibWrapper.getError(instance, code.code) ?: UserMessage.internalUserMessage
    }

    override val language: CurrentLanguage
        get() = Walle.curLanguage

    @Throws(DrmException::class)
    override fun getServerAddress(appType: Int): String =
        DrmLibWrapper.getServerAddress(appType.toLong()) ?: throw DrmException.internalException
}
