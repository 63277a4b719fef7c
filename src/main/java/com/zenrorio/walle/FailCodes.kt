/*
 * Names integer failure codes; each constant keeps its number in code.
 */
package com.zenrorio.walle

internal enum class FailCodes(val code: Int) {
    NO_CONNECTION(13004),
    ERROR_SSO_TOKEN_1(7821),
    ERROR_AUTH_SSO_9(6006),
    ERROR_AUTH_SSO_13(3829),
    ERROR_AUTH_SSO_14(3830),
    ERROR_AUTH_SSO_CANCEL_2(7804),
}
