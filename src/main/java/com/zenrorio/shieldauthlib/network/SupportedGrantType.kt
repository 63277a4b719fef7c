package com.zenrorio.shieldauthlib.network

/**
 * Internal, so these values are not visible outside this module.
 */
internal enum class SupportedGrantType {
    REFRESH_TOKEN,
    SWITCH_ABONENT
}
