/*
 * Exception holding an optional message, messageRes and errorCode, all defaulting to null.
 */
package com.zenrorio.phoenix.ui.global.exceptions

class NoApiMobileException(
        override val message: String? = null,
        val messageRes: Int? = null,
        val errorCode: Int? = null
) : Exception(
        message
)
