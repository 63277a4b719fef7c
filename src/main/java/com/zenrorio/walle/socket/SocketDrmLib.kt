package com.zenrorio.walle.socket

import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.FailCodes
import com.zenrorio.walle.UserMessage

/**
 * What the QR sign-in socket needs of the DRM library for one instance.
 */
internal interface SocketDrmLib {
    val instance: Long
    val language: CurrentLanguage

    @Throws(DrmException::class)
    fun loginShield(authToken: String): UserMessage

    fun getError(code: FailCodes): UserMessage

    @Throws(DrmException::class)
    fun getServerAddress(appType: Int): String
}
