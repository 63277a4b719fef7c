/*
 * Wraps a PlayerException; cause is a mutable override, never passed to IOException's constructor.
 */
package com.zenrorio.exovideoplayer.components.gs.exception

import java.io.IOException

data class SessionResetException(override var cause: PlayerException) : IOException() {

    override fun toString(): String {
        return "SessionResetException(cause=$cause)"
    }
}
