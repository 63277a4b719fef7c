/*
 * Wraps a PlayerException as the cause of an IOException, with no further context.
 */
package com.zenrorio.exovideoplayer.components.gs.exception

import java.io.IOException

data class SessionTokenException(override val cause: PlayerException) : IOException(cause) {
    override fun toString(): String {
        return "SessionTokenException(cause=$cause)"
    }
}
