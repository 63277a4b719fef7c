package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Mds catalogue configuration bound in Koin for ConfigRepository: the onboarding configurations
 * for this client, platform, app version, OS version and device (written from ConfigRepository,
 * which reads the list through UiHelpers.toOnboardingConfigs).
 */
interface CatalogApi {
    @GET("api/v1/onboardings/")
    suspend fun fetchOnboardings(
        @Query("platform-id") clientId: String,
        @Query("platform") platform: String,
        @Query("app-version") appVersion: String,
        @Query("os-version") osVersion: String,
        @Query("filter[is_test]") featureEnabled: Boolean,
        @Query("device-id") deviceId: String,
    ): Response<EntityResponse>
}
