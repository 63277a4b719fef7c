package com.zenrorio.phoenix.core.drm

import java.util.Locale
import java.util.UUID

/** What an ad request tells the ad server about the device: its language and a request id of its own. */
object DrmInfo {
    @JvmStatic
    fun languageCode(): String = Locale.getDefault().language

    @JvmStatic
    fun requestId(): String = UUID.randomUUID().toString()
}
