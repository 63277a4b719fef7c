/*
 * Declares Retrofit suspend calls against a catalogue backend: paged item lists filtered by feed,
 * collection, person or genre group, plus lookups of one collection and one person. Retrofit
 * builds each request from the annotations. A null page limit or offset is left out of the URL,
 * and QueryMap entries are appended as extra query parameters. Results come back wrapped in
 * Response, so callers read the HTTP status and body themselves rather than getting an exception
 * for an error status.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdApi {
    /**
     * Unfiltered item list: paging comes from limit and offset, both sent as strings, and any
     * narrowing is left to paramsMap.
     */
    @GET("api/v3/vod/items/")
    suspend fun getVodItems(
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @QueryMap paramsMap: Map<String, String>,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>

    /**
     * Selects items of one collection through the filter[vod_collection] query, not through a path
     * segment.
     */
    @GET("api/v3/vod/collection-content-items/")
    suspend fun getVodCollectionContent(
        @Query("filter[vod_collection]") id: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @QueryMap paramsMap: Map<String, String>,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>

    /**
     * Sends the same request as getVodFeedItems, with the paramsMap entries added.
     */
    @GET("api/v3/vod/items/")
    suspend fun getVodFeedItemsWithParams(
        @Query("filter[vod_feed]") feedId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @QueryMap paramsMap: Map<String, String>,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>

    @GET("api/v3/vod/items/")
    suspend fun getVodFeedItems(
        @Query("filter[vod_feed]") id: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>

    /**
     * The person filter needs both a person id and a person post id, and isSeriesIncluded is sent
     * under the name is_serials_included.
     */
    @GET("api/v3/vod/items/")
    suspend fun getVodItemsByPerson(
        @Query("filter[person]") personId: String,
        @Query("filter[person_post]") personPostId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform-id") platformId: String,
        @Query("platform") platform: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean,
    ): Response<EntityResponse>

    /**
     * The collection id goes into the path, and only the platform query goes with it; platform-id
     * is not sent.
     */
    @GET("api/v3/vod/collections/{collectionId}/")
    suspend fun getVodCollection(
        @Path("collectionId") collectionId: String,
        @Query("platform") platform: String
    ): Response<SingleItemResponse>

    /**
     * Unlike the other list calls, the body type is declared nullable here.
     */
    @GET("api/v3/vod/items/")
    suspend fun getGenreGroupItems(
        @Query("filter[genre_group]") groupId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @QueryMap paramsMap: Map<String, String>,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse?>

    /** One person (name, birth date, description, portrait, the roles they have). */
    @GET("api/v2/persons/{personId}/")
    suspend fun getPerson(@Path("personId") personId: String): Response<SingleItemResponse>
}
