package com.zenrorio.walle

/**
 * Access of the account to a piece of content (live, catch-up, start-over), as the native side
 * reports it.
 */
enum class ContentStatus {
    CS_UNKNOWN,
    CS_ALLOWED,
    CS_FORBIDDEN,
    CS_UNPAID
}
