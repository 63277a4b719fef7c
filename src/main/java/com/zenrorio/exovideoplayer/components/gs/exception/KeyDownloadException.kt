/*
 * Carries a PlayerException as an IOException cause, alongside the URL of the key it concerns.
 */
package com.zenrorio.exovideoplayer.components.gs.exception

import java.io.IOException

data class KeyDownloadException(
    private val keyUrl: String,
    override val cause: PlayerException
) : IOException(cause) {
    override fun toString(): String {
        return "KeyDownloadException(keyUrl=$keyUrl, cause=$cause)"
    }
}
