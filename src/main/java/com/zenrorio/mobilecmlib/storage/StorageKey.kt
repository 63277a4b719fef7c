/*
 * Names the three stored entries: language and two error maps.
 */
package com.zenrorio.mobilecmlib.storage

enum class StorageKey {
    LANGUAGE,
    ERROR_MAP_RU,
    ERROR_MAP_EN
}
