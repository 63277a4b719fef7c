/*
 * Retrofit interface for service-package feeds, feed items and service packages. Each method
 * returns the raw Response, so callers check the HTTP status themselves. The two feed calls share
 * offset paging, passed as strings, along with timezone, platform and series filters, and a fixed
 * ott_only filter is written into their URLs.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ServicePackageApi {
    @GET("api/v2/service-package-feeds/?filter[ott_only]=true&include=items")
    suspend fun getServicePackageFeeds(
        @Query("filter[service_package]") servicePackageId: String,
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("filter[timezone]") timezone: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("filter[is_serials_included]") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    @GET("api/v1/service-package-feed-items/?filter[ott_only]=true")
    suspend fun getServicePackageFeedItems(
        @Query("filter[service_package_feed]") servicePackageFeedId: String,
        @Query("page[limit]") limit: String,
        @Query("page[offset]") offset: String,
        @Query("filter[timezone]") timezone: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean,
        @Query("filter[is_serials_included]") isSeriesIncluded: Boolean
    ): Response<EntityResponse>

    /**
     * The code is placed in the URL path, and each entry in paymentTypes becomes its own repeated
     * filter[payment-types] query parameter.
     */
    @GET("api/v3/service-packages/{code}")
    suspend fun getServicePackage(
        @Path("code") code: String,
        @Query("platform-id") platformId: String,
        @Query("filter[payment-types]") paymentTypes: List<String>,
        @Query("filter[one-payment-type-only]") onePaymentTypeOnly: Boolean
    ): Response<SingleItemResponse>

    /**
     * This takes the same filters as getServicePackage but has no path code, so it lists packages
     * instead of fetching one.
     */
    @GET("api/v3/service-packages/")
    suspend fun getServicePackages(
        @Query("platform-id") platformId: String,
        @Query("filter[payment-types]") paymentTypes: List<String>,
        @Query("filter[one-payment-type-only]") onePaymentTypeOnly: Boolean
    ): Response<EntityResponse>
}
