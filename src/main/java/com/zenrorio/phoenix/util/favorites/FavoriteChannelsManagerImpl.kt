/*
 * Keeps favorite channel ids in an in-memory set and persists them to SharedPreferences as a JSON
 * list of strings. The constructor loads the stored ids, removeFavorites rewrites the stored list,
 * and clearFavorites drops the key entirely. runMigrations converts a legacy file of service ids
 * into channel ids through the channels provider, saves the result and deletes the file. Because
 * the set is a HashSet, duplicates collapse and getFavorites returns ids in no fixed order.
 */
package com.zenrorio.phoenix.util.favorites

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import ck.Logger
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import li.FavoriteChannelsManager
import yc.ChannelsProvider
import zh.JsonProvider
import java.io.File

class FavoriteChannelsManagerImpl(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val channelsProvider: ChannelsProvider,
    private val logger: Logger,
) : FavoriteChannelsManager {

    private val favoriteIds = HashSet<String>()

    @Serializable
    data class LegacyFavChannel(val serviceId: String)

    init {
        loadFavorites()
    }

    private fun loadFavorites() {
        // A missing key leaves the set untouched, while an empty stored string yields an empty
        // set.
        val json = prefs.getString(KEY_FAVORITE_CHANNELS, null) ?: return
        runCatching {
            // Clearing happens before decoding, so malformed JSON leaves the set empty after the
            // failure is logged.
            favoriteIds.clear()
            val ids = if (json.isEmpty()) null else JsonProvider.json.decodeFromString<List<String>?>(json)
            favoriteIds.addAll(ids.orEmpty())
        }.onFailure {
            logger.d(TAG, "favorites Json exception!", it)
        }
    }

    private fun saveFavorites() {
        runCatching {
            val json = JsonProvider.json.encodeToString(favoriteIds.toList())
            prefs.edit { putString(KEY_FAVORITE_CHANNELS, json) }
        }.onFailure {
            logger.d(TAG, "favorites Json exception!", it)
        }
    }

    override fun clearFavorites() {
        favoriteIds.clear()
        prefs.edit { remove(KEY_FAVORITE_CHANNELS) }
    }

    override fun removeFavorites(channelIds: List<Int>) {
        val idsToRemove = channelIds.map { it.toString() }
        // Channel ids arrive as ints but are stored as strings, so 5 removes "5".
        favoriteIds.removeAll(idsToRemove)
        saveFavorites()
    }

    override suspend fun runMigrations() {
        val legacyFile = File(context.filesDir.absoluteFile, LEGACY_FAVORITES_FILENAME)
        // Wait for the channels provider before resolving legacy service ids
        bt.b_2.b(channelsProvider.initialization())
        // If the file exists but the provider is not initialized, the file is kept and a later
        // call can still migrate it.
        if (legacyFile.exists() && channelsProvider.isInitialized()) {
            runCatching {
                val legacy = legacyFile.readText()
                val legacyList = if (legacy.isEmpty()) {
                    null
                } else {
                    JsonProvider.json.decodeFromString<List<LegacyFavChannel>?>(legacy)
                }
                // Legacy entries replace any current favorites, and service ids with no matching
                // channel are dropped by mapNotNull.
                favoriteIds.clear()
                favoriteIds.addAll(
                    legacyList.orEmpty().mapNotNull { favChannel ->
                        channelsProvider.getChannelByServiceId(favChannel.serviceId)?.id
                    }
                )
                saveFavorites()
                // saveFavorites logs its own errors, so the file is deleted even if saving fails;
                // a read or decode failure skips this line and keeps the file.
                legacyFile.delete()
            }.onFailure {
                logger.d(TAG, "Favorite channels migration failed", it)
            }
        }
    }

    override fun getFavorites(): List<String> = favoriteIds.toList()

    companion object {
        private val TAG = FavoriteChannelsManagerImpl::class.java.simpleName
        private const val KEY_FAVORITE_CHANNELS = "favoriteChannels"
        private const val LEGACY_FAVORITES_FILENAME = "favorites"
    }
}
