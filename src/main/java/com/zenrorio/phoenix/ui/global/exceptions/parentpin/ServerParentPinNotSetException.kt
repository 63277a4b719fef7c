package com.zenrorio.phoenix.ui.global.exceptions.parentpin

/**
 * Both the message and the separate details come from the caller and may be null.
 */
class ServerParentPinNotSetException(override val message: String?, val details: String?) :
    Exception() {
    /** The server's error code (ApiCaller puts it in [details]). */
    val code: String? get() = details
}
