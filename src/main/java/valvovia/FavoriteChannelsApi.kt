/*
 * Retrofit suspend endpoints that load channel categories and a paged favorite-channels list, and
 * add or remove favorites one at a time or in a batch. Each call returns the raw Retrofit
 * Response, so callers check the HTTP status before reading the EntityResponse body.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FavoriteChannelsApi {

    /**
     * The fixed query asks for all categories with their channels included; the timezone is marked
     * encoded, so Retrofit does not percent-encode it.
     */
    @GET("api/v1/categories/?page[limit]=all&include=channels")
    suspend fun getCategories(
        @Query("platform") platform: String,
        @Query(value = "filter[timezone]", encoded = true) timezone: String
    ): Response<EntityResponse>

    /**
     * Retrofit leaves out a null query value, so page[before] is sent only when pageBefore is set,
     * while page[after] is always sent.
     */
    @GET("api/favorite-channels")
    suspend fun getFavoriteChannels(
        @Query("page[size]") pageSize: Int,
        @Query("page[after]") pageAfter: String,
        @Query("page[before]") pageBefore: String?,
        @Query("platform") platform: String,
        @Query("filter[timezone]") timezone: String
    ): Response<EntityResponse>

    @POST("api/favorite-channels/add")
    suspend fun addFavoriteChannel(@Body body: Map<String, Int>): Response<EntityResponse>

    @POST("api/favorite-channels/delete")
    suspend fun deleteFavoriteChannel(@Body body: Map<String, Int>): Response<EntityResponse>

    /**
     * Unlike add and delete, this call takes a ChannelsBatch and returns EntityResponse.
     */
    @POST("api/favorite-channels/add-batch")
    suspend fun addChannelsBatch(@Body body: ChannelsBatch): Response<EntityResponse>
}
