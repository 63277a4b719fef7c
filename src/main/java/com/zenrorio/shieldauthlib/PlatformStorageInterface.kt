package com.zenrorio.shieldauthlib

/**
 * Key-value storage of one library instance (saved error maps, SSO tokens).
 */
interface PlatformStorageInterface {
    /** Null when nothing is stored under the key. */
    fun read(key: String): String?
    fun write(key: String, value: String)
    fun remove(key: String)
    fun clear()
}
