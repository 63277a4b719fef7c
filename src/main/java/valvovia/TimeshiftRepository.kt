package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import retrofit2.Response
import xc.toEntities

class TimeshiftRepository(private val serviceProvider: ServiceProvider, private val converter: ResponseConverter, private val clientConfig: ClientConfig) {
    suspend fun loadStream(url: String, from: Int): ChannelListResult {
        val api = serviceProvider.get() as VodApi
        // Retrofit takes the @Url argument before any @Query one, so the address goes first.
        val response: Response<*> =
            api.fetchChannels(url, from, null, clientConfig.clientId, "ANDROID", clientConfig.enabled)
        val channelList = parseResponse(response, converter, EntityResponse::class)
        // The next-page value is null when meta is missing, as well as when meta holds no next.
        return ChannelListResult(channelList.data.orEmpty().toEntities(from), channelList.meta?.next)
    }
}

/** A page of a list by its address: its cards and the address of the next page, if any. */
data class ChannelListResult(val items: List<Entity>, val next: String?)
