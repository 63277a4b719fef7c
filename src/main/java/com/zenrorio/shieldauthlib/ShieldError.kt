package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

/**
 * Entries are saved by name as map keys, so renaming one makes the whole saved map fail to decode
 * and be dropped.
 */
@Serializable
enum class ShieldError(val code: Int) {
        /** Service Unavailable */
        NO_SHIELD(6002),

        /** Shield Auth Lib service NoInternet */
        NO_INTERNET(6022),

        /** Shield Auth Lib internal service error */
        INTERNAL(6005),

        ERROR_ACCOUNT_INFO_2(7829),
        ERROR_DELETE_ACCOUNT_2(7830),

        /** Browser error on device */
        ERROR_AUTH_SSO_9(6006),

        ERROR_AUTH_SSO_13(3829),
        ERROR_AUTH_SSO_14(3830),

        ERROR_AUTH_SSO_15(7802),
        ERROR_AUTH_SSO_CANCEL_1(7803),

        ERROR_AUTH_SSO_CANCEL_2(7804);

        companion object {
                /**
                 * Return the enum for this code
                 */
                fun from(code: Int): ShieldError? {
                        // Returns null for a code with no entry. If two entries ever shared a
                        // code, the first declared would win.
                        return entries.find { it.code == code }
                }
        }
}
