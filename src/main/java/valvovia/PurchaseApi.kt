/*
 * Retrofit endpoint that lists VOD purchases for a platform, optionally including serials. It
 * returns the raw Response, so callers check the status themselves.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PurchaseApi {

    @GET("api/v2/vod/purchases/")
    suspend fun getPurchases(@Query("platform") platform: String, @Query("is_serials_included") isSerialsIncluded: Boolean)
    : Response<EntityResponse>

}
