/*
 * One error entry of a server message, also sent in auth confirmations.
 */
package com.zenrorio.walle.socket

data class DrmError(
    val code: Int,
    val title: String,
    val detail: String
) : DecodableMessage {

    override fun isValid() = title != null && detail != null

}
