/*
 * Loads channel lists from the ad API. Each method takes the service from the provider and sends
 * the client id, the fixed platform string "ANDROID" and the enabled flag along with the caller's
 * paging arguments. It then parses the body as ChannelListResponse and wraps the extracted items
 * with the response's pagination.
 */
package valvovia

import retrofit2.Response

class ChannelRepository(
    private val serviceProvider: ServiceProvider,
    private val converter: Converter2,
    private val config: ClientInfo
) {
    /**
     * Same flow as fetchChannels, but it also forwards the caller's extra query map and passes 1
     * instead of 2 to extractEntityListDefault.
     */
    suspend fun fetchChannelsWithExtras(
        sort: String,
        lastId: String,
        order: String,
        extras: Map<String, String>
    ): AdResult<Items> {
        val service = serviceProvider.get() as AdApi
        val clientId = config.clientId
        val enabled = config.enabled

        val response: Response<Any?> = service.getChannelsWithExtras(
            sort, lastId, order, clientId, "ANDROID", extras, enabled
        )
        val typeInfo = ChannelListResponse::class
        val listResponse = AppUtils.parseResponseBody<ChannelListResponse>(
            response, converter, typeInfo
        )

        // A response without meta yields a result whose pagination is null.
        val meta = listResponse.meta
        return AdResult(
            items = UiHelpers.extractEntityListDefault(listResponse, 1),
            pagination = meta?.pagination
        )
    }

    suspend fun fetchChannels(
        param: String,
        lastOnly: String,
        cursor: String
    ): AdResult<Items> {
        val service = serviceProvider.get() as AdApi
        val clientId = config.clientId
        val enabled = config.enabled

        val response: Response<Any?> = service.getChannels(
            param, lastOnly, cursor, clientId, "ANDROID", enabled
        )
        val typeInfo = ChannelListResponse::class
        val listResponse = AppUtils.parseResponseBody<ChannelListResponse>(
            response, converter, typeInfo
        )

        return AdResult(
            items = UiHelpers.extractEntityListDefault(listResponse, 2),
            pagination = listResponse.meta?.pagination
        )
    }
}
