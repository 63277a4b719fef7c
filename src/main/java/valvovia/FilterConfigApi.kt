package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Mds filter configuration for the VOD filter screens: the item's attributes carry "filters"
 * (code, name, label, type, available and popular values) and "ordering" (the sort orders the
 * server accepts as the "sort" parameter of the item lists).
 */
interface FilterConfigApi {
    @GET("api/v1/vod/filter-configuration/")
    suspend fun getFilterConfiguration(
        @Query("platform-id") clientId: String,
        @Query("platform") platform: String,
    ): Response<SingleItemResponse>
}
