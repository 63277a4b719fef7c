/*
 * Each entry's str holds the exact header name sent on the wire.
 */
package com.zenrorio.shieldauthlib.network

enum class HeaderParameter(val str: String) {
    USER_AGENT("User-Agent"),
    APP_TYPE("X-Aptp-Code"),
    PARTNER("X-Partner-Code"),
    LANGUAGE("Accept-Language"),
    CORRELATION_ID("X-Correlation-Id"),
    AUTHORIZATION("Authorization")
}
