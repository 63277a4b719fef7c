/*
 * Login failure exception carrying an optional message, message resource id and error code; all
 * default to null.
 */
package com.zenrorio.phoenix.ui.screen.auth.exceptions

class LoginException(
    override val message: String? = null,
    val messageRes: Int? = null,
    val errorCode: Int? = null
) : Exception(message)
