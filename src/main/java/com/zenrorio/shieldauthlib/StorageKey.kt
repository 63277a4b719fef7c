/*
 * Enum of storage keys, whose entries carry nothing beyond their names.
 */
package com.zenrorio.shieldauthlib

internal enum class StorageKey {
    ERROR_MAP_RU,
    ERROR_MAP_EN,
    SSO_TOKENS
}
