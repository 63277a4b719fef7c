package com.zenrorio.shieldauthlib

import android.content.Context

/**
 * Builds the storage of one library instance: a private SharedPreferences file named [name].
 */
object PlatformStorageConstructor {

    /** Null when the platform storage cannot be opened. */
    fun construct(name: String, platformContext: PlatformContext): PlatformStorageInterface? {
        return try {
            val prefs = platformContext.context.getSharedPreferences(name, Context.MODE_PRIVATE)
            object : PlatformStorageInterface {
                override fun read(key: String): String? = prefs.getString(key, null)
                override fun write(key: String, value: String) { prefs.edit().putString(key, value).apply() }
                override fun remove(key: String) { prefs.edit().remove(key).apply() }
                override fun clear() { prefs.edit().clear().apply() }
            }
        } catch (e: Exception) {
            Logger.error("PlatformStorageConstructor", "construct", "No storage: '$e'")
            null
        }
    }
}
