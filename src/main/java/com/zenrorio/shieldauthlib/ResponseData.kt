/*
 * Status code and body text of an HTTP response, body empty on timeout.
 */
package com.zenrorio.shieldauthlib

internal data class ResponseData(
    val code: Int,
    val body: String,
)
