/*
 * Fetches the recommendation list in at most two requests. The first request asks from offset 0.
 * Its pagination meta decides whether a second request fetches the remainder, whose items are
 * appended to the first page's. The companion converts a response into supported items.
 */
package valvovia

import retrofit2.Response

internal class PagedFetcher(
    private val clientProvider: ServiceProvider,
    private val request: ClientInfo
) {

    companion object {

        fun toItems(response: ChannelListResponse): ArrayList<ChannelCategory>? {
            // Returns null when the response has no data, and drops entries that are not
            // supported.
            return response.data
                ?.asSequence()
                ?.filter { it.isSupported() }
                ?.map<ItemDto, ChannelCategory> { it.toItem() }
                ?.toCollection(ArrayList())
        }

    }

    suspend fun fetchAll(): List<ChannelCategory>? {
        val api = clientProvider.get() as MetadataApi

        val response: Response<ChannelListResponse> = api.getVodRecommendations("", "0", request.clientId)
        // A missing body or missing data on the first page makes the whole fetch return null.
        val body = response.body() ?: return null
        val items = toItems(body) ?: return null

        val pagination = response.body()?.meta?.pagination
        val offset = if (pagination != null) pagination.offset else 0
        val pagination2 = response.body()?.meta?.pagination
        val count = if (pagination2 != null) pagination2.count else 0

        // Missing pagination gives offset 0 and count 0, which ends the fetch with the first page
        // only.
        if (offset >= count) {
            return items
        }

        // Request the remaining items in a single call
        val nextApi = clientProvider.get() as MetadataApi
        val nextResponse: Response<ChannelListResponse> =
            nextApi.getVodRecommendations((count - offset).toString(), offset.toString(), request.clientId)
        val nextItems = nextResponse.body()?.let { toItems(it) }

        if (nextItems != null) {
            items.addAll(nextItems)
        }

        return items
    }

}
