/*
 * Lists the socket protocol's message types and converts them to and from their wire form.
 */
package com.zenrorio.walle.socket

import java.util.Locale

enum class MessageType {
    GET_QR_CODE, QR_CODE_INFO, TOKEN_INFO, AUTH_CONFIRM, ERROR;

    companion object {
        fun fromString(type: String): MessageType? {
            // Matching ignores case, so "qr_code_info" gives QR_CODE_INFO; Locale.ROOT keeps the
            // result independent of the device locale, and an unknown name returns null instead of
            // valueOf's exception.
            val upperCaseEquivalent = type.uppercase(Locale.ROOT)
            return if (values().map { it.name }.contains(upperCaseEquivalent)) {
                valueOf(upperCaseEquivalent)
            } else {
                null
            }
        }
    }

    val lowercased: String get() = name.lowercase(Locale.ROOT)
}
