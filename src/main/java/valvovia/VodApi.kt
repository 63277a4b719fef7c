/*
 * Declares the VOD backend's HTTP calls for Retrofit: paged section feeds, recommendation feeds,
 * seasons with episodes, favorites and item metadata. Each is a suspend function returning
 * Retrofit's Response, so HTTP error statuses reach the caller as a Response to inspect rather
 * than as an exception. Fixed filters sit in the path strings, and Retrofit appends each @Query
 * argument after them. Most lists page by string limit and offset. Favorites page by size and
 * cursors instead, and fetchChannels follows a full address.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface VodApi {
    /**
     * Limit and offset are strings sent exactly as given; for example, "20" and "40" request the
     * third page of 20.
     */
    @GET("api/v2/vod/genre-groups/")
    suspend fun getGenreGroups(
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("platform") platform: String
    ): Response<EntityResponse>

    /**
     * The serials and main feed calls differ only in the section filter baked into their paths;
     * getSectionFeed takes the section as an argument instead.
     */
    @GET("api/v3/vod/feeds/?filter[section]=serials&include=vod_items")
    suspend fun getSerialFeed(
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    @GET("api/v3/vod/feeds/?filter[section]=main&include=vod_items")
    suspend fun getMainFeed(
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    /** The feeds of another section of the drawer (kids, collections, promotions), by its name. */
    @GET("api/v3/vod/feeds/?include=vod_items")
    suspend fun getSectionFeed(
        @Query("filter[section]") section: String,
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    /**
     * No paging: the whole VOD_Mobile recommendation group is requested, filtered by the caller's
     * timezone. getSerialRecommendations differs only in the feed group.
     */
    @GET("api/v3/feeds/?filter[feed_group]=VOD_Mobile&filter[recommendation_types]=ip_vod&include=recommendations")
    suspend fun getRecommendationFeed(
        @Query("filter[timezone]") timezone: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    @GET("api/v3/feeds/?filter[feed_group]=Serial_Mobile&filter[recommendation_types]=ip_vod&include=recommendations")
    suspend fun getSerialRecommendations(
        @Query("filter[timezone]") timezone: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    @GET("api/v2/vod/metadata/{id}/seasons/?include=episodes")
    suspend fun getSeasonEpisodes(
        @Path("id") seriesId: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("page[limit]") limit: String?
    ): Response<EntityResponse>

    /**
     * Cursor paging: the page size plus the after and before markers, both non-null and so always
     * sent.
     */
    @GET("api/favorite-items")
    suspend fun getFavoriteItems(
        @Query("page[size]") pageSize: Int,
        @Query("page[after]") after: String,
        @Query("page[before]") before: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<EntityResponse>

    /** A page of the list at [url] (an address the server gave, e.g. a feed's next page), from [offset]. */
    @GET
    suspend fun fetchChannels(
        @Url url: String,
        @Query("page[offset]") offset: Int,
        @Query("page[limit]") limit: String?,
        @Query("platform-id") platformId: String,
        @Query("platform") platform: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<EntityResponse>

    @GET("api/v2/vod/metadata/{id}/recommendations/")
    suspend fun getVodRecommendations(
        @Path("id") filmId: String,
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("is_serials_included") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    /**
     * The id goes in a map that the configured converter serializes as the request body;
     * deleteFavorite takes the same shape.
     */
    @POST("api/favorites/add")
    suspend fun addFavorite(@Body metadataId: Map<String, Int>): Response<EntityResponse>

    @POST("api/favorites/delete")
    suspend fun deleteFavorite(@Body metadataId: Map<String, Int>): Response<EntityResponse>

    /**
     * getFilmMetadata and getSeriesMetadata hit the same path and both return a
     * SingleItemResponse; only the caller's choice of include differs.
     */
    @GET("api/v2/vod/metadata/{id}/")
    suspend fun getFilmMetadata(
        @Path("id") filmId: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include") include: String
    ): Response<SingleItemResponse>

    /**
     * Both paging values may be null and are then omitted. Unlike the other calls, no platform-id
     * is sent.
     */
    @GET("api/v1/vod/user-recommendations/")
    suspend fun getUserRecommendations(
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<EntityResponse>

    @GET("api/v2/vod/metadata/{id}/")
    suspend fun getSeriesMetadata(
        @Path("id") seriesId: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include") include: String
    ): Response<SingleItemResponse>

    /**
     * The path already asks to include seasons, so no include argument is taken.
     */
    @GET("api/v2/vod/metadata/{id}/next-episode?include=seasons")
    suspend fun getNextEpisode(
        @Path("id") id: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String
    ): Response<SingleItemResponse>
}
