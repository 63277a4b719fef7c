package com.zenrorio.shieldauthlib.network

/**
 * Renaming a constant changes the query key sent, since keys derive from names.
 */
enum class QueryParameter {
    APP_TYPE,
    PARTNER_CODE,
    DELETE_ACCOUNT,
    DRM_TOKEN,
    ACCESS_TOKEN,
    TOKEN,
    QR_CODE,
    IS_REST,
    SMART_CARD_ID,
    CLIENT_ID
}

/** The query key sent for a parameter: its name in lower case. */
fun QueryParameter.getKey(): String = name.lowercase()
