package com.zenrorio.walle

/**
 * How the current session signed in, as the native side reports it (one entry per login call of
 * DrmLibWrapper). SSO sessions also end through the SSO library.
 */
enum class AuthMethod {
    UNKNOWN,
    PASSWORD,
    SMS,
    TOKEN,
    SHIELD,
    SSO
}
