package valvovia

import retrofit2.Response

class TimeshiftRepository(private val serviceProvider: ServiceProvider, private val converter: ResponseConverter, private val clientConfig: ClientConfig) {
    suspend fun loadStream(url: String, from: Int): ChannelListResult {
        val api = serviceProvider.get() as MetadataApi
        val response: Response<*> =
            api.fetchChannels(from, url, null, clientConfig.clientId, "ANDROID", clientConfig.enabled)
        val channelList = response.bodyOrThrow(converter, ChannelListResponse::class) as ChannelListResponse
        // The next-page value is null when meta is missing, as well as when meta holds no next.
        return ChannelListResult(channelList.toDomain(3), channelList.meta?.next)
    }
}
