package valvovia

import android.content.Context
import android.net.Uri
import ba.EventResult
import com.zenrorio.android.bigtv.data.BigTvDatabase
import x9.ChannelEventType

/** The TV audience counter's side of the data (BigTvInteractor's). */
interface BigTvRepository {
    suspend fun sendEvent(channelId: String, position: Long, type: ChannelEventType): EventResult
}

/**
 * The TNS (Mediascope) audience counter of the live channels. The channels' counter settings come
 * from the Mds client configuration (ClientConfigApi's tns list, asked once per run for this
 * platform) and are kept in BigTvDatabase; each event of a channel that has settings calls
 * [counterUrl] with them, the position (seconds), the event type and the app; a channel without
 * settings is not counted.
 */
class BigTvCounterTracker(
    private val context: Context,
    private val serviceProvider: ServiceProvider,
    private val database: BigTvDatabase,
    private val clientConfig: ClientConfig,
    private val counterUrl: String,
    private val packageName: String,
) : BigTvRepository {
    private var configLoaded = false

    private val api: ClientConfigApi get() = serviceProvider.getApi()

    override suspend fun sendEvent(channelId: String, position: Long, type: ChannelEventType): EventResult {
        val dao = database.tnsConfigDao()
        if (!configLoaded) {
            val items = api.checkAvailability(clientConfig.deviceType()).body()?.data.orEmpty()
            dao.insertAll(items.mapNotNull { item ->
                val id = item.id ?: return@mapNotNull null
                val attributes = item.attributes
                TnsConfig(id, attributes?.catId, attributes?.vcId, attributes?.vcVersion, attributes?.accountName,
                    attributes?.tmsec, item.relationships?.channel?.data?.id)
            })
            configLoaded = true
        }
        val config = dao.getByChannelId(channelId) ?: return EventResult(null)
        val url = Uri.parse(counterUrl).buildUpon()
            .appendQueryParameter("account", config.accountName.orEmpty())
            .appendQueryParameter("tmsec", config.tmSec.orEmpty())
            .appendQueryParameter("cat_id", config.catId?.toString().orEmpty())
            .appendQueryParameter("vc_id", config.vcId?.toString().orEmpty())
            .appendQueryParameter("vc_version", config.vcVersion?.toString().orEmpty())
            .appendQueryParameter("type", type.name)
            .appendQueryParameter("position", (position / 1000).toString())
            .appendQueryParameter("app", packageName)
            .build().toString()
        api.fetchUrl(url).close()
        return EventResult(url)
    }
}
