/*
 * Holds favorite channel ids in memory and persists them to SharedPreferences as a JSON string
 * list under "favoriteChannels". The constructor reloads that list, while removeChannels and
 * loadFavorites change the set and then call saveFavorites, which rewrites the whole entry.
 * Decoding, file and write errors are swallowed by runCatching, so the set keeps whatever state it
 * had reached when the error happened.
 */
package valvovia

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public class FavoriteChannelsStore(
    context: Context,
    private val json: ResponseConverter,
    val preferences: SharedPreferences,
    private val channelSource: ChannelLineup,
) {


    private val context = context
    /**
     * Ids are kept as strings. The HashSet drops duplicates and keeps no order, so the order of
     * the saved JSON list is arbitrary.
     */
    val favoriteChannels = HashSet<String>()

    init {
        val jsonList = preferences.getString("favoriteChannels", null)

        if (jsonList != null) {
            runCatching {
                favoriteChannels.clear()
                // An empty stored string gives an empty set without attempting a decode.
                val list: List<String>? = jsonList.takeIf { it.isNotEmpty() }?.let {
                    json.decode(jsonList, ListSerializer(String.serializer()))
                }
                val array = list?.toTypedArray()?: emptyArray<String>()
                favoriteChannels.addAll(array)
            }
        }
    }

    public fun removeChannels(channels: List<Number>) {
        // Numbers are truncated to Int before matching, so 12.7 removes the id "12".
        val channels1 = channels.map { it.toInt().toString() }
        favoriteChannels.removeAll(channels1.toSet())
        saveFavorites()
    }

    // Moves favorites from the old "favorites" file into the preferences.
    public suspend fun loadFavorites() {
        val file = File(context.filesDir.absoluteFile, "favorites")
        val catalog = channelSource as ChannelCatalog
        // Suspends until the catalog's channel state is non-null, so findChannel below can resolve
        // keys.
        catalog.channelsState.first { it != null }
        if (file.exists()) {
            runCatching {
                favoriteChannels.clear()
                val content = file.readText().takeIf { it.isNotEmpty() }
                val ids = if (content != null) {
                    val entries: List<FavoriteChannel>? = json.decode(content, ListSerializer(FavoriteChannel.serializer()))
                    entries?.mapNotNull { catalog.findChannel(it.channelKey)?.id }?.toTypedArray()
                        ?: emptyArray<String>()
                } else {
                    emptyArray<String>()
                }
                favoriteChannels.addAll(ids)
                saveFavorites()
                // This line is reached only if reading and decoding succeeded. A decoding error
                // leaves the file in place for the next call.
                file.delete()
            }
        }
    }

    public fun saveFavorites() {
        runCatching {
            val channels = favoriteChannels.toList()
            val serialized = json.encode(ListSerializer(String.serializer()), channels)
            val lastEdit = preferences.edit()
            lastEdit.putString("favoriteChannels", serialized)
            lastEdit.apply()
        }
    }

    private companion object {
        init {
            FavoriteChannelsStore::class.simpleName
        }
    }
}
