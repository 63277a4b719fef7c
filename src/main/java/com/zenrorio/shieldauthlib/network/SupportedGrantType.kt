package com.zenrorio.shieldauthlib.network

/**
 * Internal, so these values are not visible outside this module.
 */
internal enum class SupportedGrantType {
    REFRESH_TOKEN,
    SWITCH_ABONENT
}

/** The grant_type value sent for a grant: its name in lower case. */
internal fun getValue(grantType: SupportedGrantType): String = grantType.name.lowercase()
