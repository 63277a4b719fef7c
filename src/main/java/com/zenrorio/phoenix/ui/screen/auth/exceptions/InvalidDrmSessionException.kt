package com.zenrorio.phoenix.ui.screen.auth.exceptions

import responses.LogoutResponses

/**
 * Keeps the logout response so a catcher can read it through getResponse.
 */
class InvalidDrmSessionException(private val response: LogoutResponses.LogoutResponse) : Exception() {

    fun getResponse(): LogoutResponses.LogoutResponse {
        return response
    }
}
