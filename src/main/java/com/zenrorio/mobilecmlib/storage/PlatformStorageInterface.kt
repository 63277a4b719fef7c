/*
 * Abstracts a string key-value store whose reads may yield null.
 */
package com.zenrorio.mobilecmlib.storage

interface PlatformStorageInterface {
    fun read(key: String): String?
    fun write(key: String, value: String)
    fun remove(key: String)
    fun clear()
}
