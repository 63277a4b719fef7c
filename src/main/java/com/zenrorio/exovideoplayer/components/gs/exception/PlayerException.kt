/*
 * Pairs a numeric code with a nullable message; toString prints both, null included.
 */
package com.zenrorio.exovideoplayer.components.gs.exception

data class PlayerException(val code: Int, override val message: String?) : Exception(message) {
    override fun toString(): String {
        return "PlayerException(code=$code, message=$message)"
    }
}
