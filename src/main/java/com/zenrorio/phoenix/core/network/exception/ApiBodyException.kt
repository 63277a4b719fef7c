package com.zenrorio.phoenix.core.network.exception

/**
 * A backend answer that carries an error instead of data: the server's error code and its text,
 * which the screens show to the user as it is ([userTitle]).
 */
class ApiBodyException(val code: Int?, message: String?) : Exception(message) {
    val userTitle: String get() = message.orEmpty()
}
