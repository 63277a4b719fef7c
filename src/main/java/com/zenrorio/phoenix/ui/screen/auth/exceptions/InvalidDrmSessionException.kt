/*
 * Exception that keeps an AuthResponse, which catchers read back through getResponse.
 */
package com.zenrorio.phoenix.ui.screen.auth.exceptions

import auth.AuthInteractor

class InvalidDrmSessionException(private val response: AuthInteractor.AuthResponse) : Exception() {

    fun getResponse(): AuthInteractor.AuthResponse {
        return response
    }
}
