/*
 * Persists byte arrays in one private SharedPreferences file, keyed by the decimal string of an
 * integer id and stored as Base64 text. write encodes and saves, and read decodes the bytes back,
 * returning an empty array when the context is null, the key is absent or decoding throws.
 * clearStorage drops every entry in that file. Each method catches exceptions and logs them
 * instead of throwing, so callers cannot tell failure from success.
 */
package com.zenrorio.walle

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

internal class Storage {

    companion object {
        /**
         * Storage for player shared preferences
         */
        private const val DRM_PREFERENCES = "ZENRORIO_GSPLAYER_PREFERENCES"

        /**
         * Clear gs preferences storage
         */
        fun clearStorage(context: Context?) {
            try {
                context?.let {
                    val preferences =
                        it.getSharedPreferences(DRM_PREFERENCES, Context.MODE_PRIVATE)
                    val preferencesEditor = preferences.edit()
                    preferencesEditor.clear()
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read already sees the cleared state.
                    preferencesEditor.apply()
                }
            } catch (error: Exception) {
                Logger.error("clearStorage()", error.toString())
            }
        }

        /**
         * Write data to gs preferences storage as Base64 under the given id
         */
        fun write(id: Int, data: ByteArray, context: Context?) {
            try {
                context?.let {
                    val prefs = it.getSharedPreferences(DRM_PREFERENCES, Context.MODE_PRIVATE)
                    val prefsEditor = prefs.edit()
                    // Id 7 is stored under key "7"; read must use the same id and Base64.DEFAULT
                    // flag to recover the original bytes.
                    prefsEditor.putString(id.toString(), Base64.encodeToString(data, Base64.DEFAULT))
                    prefsEditor.apply()
                }
            } catch (error: Exception) {
                Logger.error("write()", error.toString())
            }
        }

        /**
         * Read data stored under the given id from gs preferences storage, empty if absent
         */
        fun read(id: Int, context: Context?): ByteArray {
            var data = ByteArray(0)
            try {
                context?.let {
                    val prefs = it.getSharedPreferences(DRM_PREFERENCES, Context.MODE_PRIVATE)
                    if (prefs.contains(id.toString())) {
                        data = Base64.decode(prefs.getString(id.toString(), ""), Base64.DEFAULT)
                    }
                }
            } catch (error: Exception) {
                Logger.error("read()", error.toString())
            }
            return data
        }
    }
}
