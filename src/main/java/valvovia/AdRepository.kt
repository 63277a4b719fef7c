/*
 * Fetches feed entity lists over three injected service providers. Each method casts one
 * provider's result to a specific API type, sends a request built from its arguments and the
 * shared request config, and wraps the extracted entities in an EntityListModel with the
 * pagination read from the response body. The methods share no state, so they can be called in any
 * order.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse

class AdRepository(
    private val vastServiceProvider: ServiceProvider,
    private val streamServiceProvider: ServiceProvider,
    private val adServiceProvider: ServiceProvider,
    private val converterFactory: ResponseConverter,
    private val requestConfig: ClientConfig
) {

    suspend fun fetchVast(id: String, deviceType: String): EntityListModel {
        // The cast is unchecked at compile time, so a provider returning another type throws
        // ClassCastException here, before any request is sent.
        val api = vastServiceProvider.get() as ChannelApi
        val activeConfig = requestConfig
        // Unlike the other fetches, this request adds the static common query value and does not
        // send the config's queryFlag.
        val response = api.getCatchUp(id, deviceType, ClientConfig.commonQueryValue(), activeConfig.queryValue)
        val result = extractEntityListFromResponse(response, VodType.CatchUp, 2)
        // The safe cast yields null pagination when the body is null, but a non-null body of
        // another type would throw.
        return EntityListModel(result, (response.body() as EntityResponse?)?.meta?.pagination)
    }

    /**
     * The map passed as forceRefresh is sent as the request's params map.
     */
    suspend fun fetchVastWithParams(id: String, deviceType: String, version: String, forceRefresh: LinkedHashMap<String, String>): EntityListModel {
        val api = adServiceProvider.get() as AdApi
        val activeConfig = requestConfig
        val response = api.getVodFeedItemsWithParams(id, deviceType, version, platformId = activeConfig.queryValue, platform = "ANDROID", paramsMap = forceRefresh, includeRutube = activeConfig.queryFlag)
        // The request matches fetchVastSerial's, but here extraction reads the body directly with
        // a fixed VodType and a false TV flag instead of taking the whole response.
        val result = extractEntityList(response.body() as EntityResponse?, VodType.SerialWithSeason, isBeingOpenedFromTv = false)
        return EntityListModel(result, (response.body() as EntityResponse?)?.meta?.pagination)
    }

    suspend fun fetchVastAndroid(id: String, deviceType: String, platform: String): EntityListModel {
        val api = streamServiceProvider.get() as VodApi
        val activeConfig = requestConfig
        // The platform argument goes as the third positional value, while the named platform is
        // fixed to "ANDROID"; series are always requested.
        val response = api.getVodRecommendations(id, deviceType, platform, platformId = activeConfig.queryValue, platform = "ANDROID", includeRutube = activeConfig.queryFlag, isSeriesIncluded = true)
        val result = extractEntityListFromResponse(response, null, 3)
        return EntityListModel(result, (response.body() as EntityResponse?)?.meta?.pagination)
    }

    suspend fun fetchVastMap(id: String, deviceType: String, platform: HashMap<String, String>): EntityListModel {
        val api = adServiceProvider.get() as AdApi
        val activeConfig = requestConfig
        val response = api.getVodItems(id, deviceType, platformId = activeConfig.queryValue, platform = "ANDROID", paramsMap = platform, includeRutube = activeConfig.queryFlag)
        // The body is parsed through the injected converter rather than read with body(), so the
        // entities and the pagination both come from this one parsed object.
        val safeResponse = response.parseResponseBody<EntityResponse>(converterFactory)
        return EntityListModel(extractEntityListDefault(safeResponse, 1), safeResponse.meta?.pagination)
    }

    suspend fun fetchVastSerial(id: String, deviceType: String, version: String, forceRefresh: LinkedHashMap<String, String>): EntityListModel {
        val api = adServiceProvider.get() as AdApi
        val activeConfig = requestConfig
        val response = api.getVodFeedItemsWithParams(id, deviceType, version, platformId = activeConfig.queryValue, platform = "ANDROID", paramsMap = forceRefresh, includeRutube = activeConfig.queryFlag)
        val result = extractEntityListFromResponse(response, null, 1)
        return EntityListModel(result, (response.body() as EntityResponse?)?.meta?.pagination)
    }

    /**
     * Any Map is accepted here, unlike the LinkedHashMap required by the other params-map fetches.
     */
    suspend fun fetchVastDefault(id: String, deviceType: String, version: String, forceRefresh: Map<String, String>): EntityListModel {
        val api = adServiceProvider.get() as AdApi
        val activeConfig = requestConfig
        val response = api.getGenreGroupItems(id, deviceType, version, platformId = activeConfig.queryValue, platform = "ANDROID", paramsMap = forceRefresh, includeRutube = activeConfig.queryFlag)
        val result = extractEntityListFromResponse(response, null, 1)
        return EntityListModel(result, (response.body() as EntityResponse?)?.meta?.pagination)
    }

}
