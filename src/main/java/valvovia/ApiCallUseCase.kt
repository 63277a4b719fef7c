package valvovia

import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import kotlin.coroutines.cancellation.CancellationException

class ApiCallUseCase(
    private val api: ErrorMapper,
    private val settingsStore: ApiCache,
    private val errorMapper: Converter2,
    private val deviceInfo: EpgRepository,
    private val config: ClientInfo,
    private val regionProvider: FeatureFlags,
) {
    suspend fun fetchStreamUrl(assetId: String, type: String): Any {
        val result: Result<Any> = try {
            val actionApi = settingsStore.get() as VodActionApi
            val devices = ListUtils.arrayListOf(deviceInfo.current())
            deviceInfo.current()
            val response = actionApi.getActions(
                assetId = assetId,
                type = type,
                streamerType = "ANDROID",
                devices = devices,
                forceStreamerType = true,
                supportedTypes = SUPPORTED_TYPES.joinToString(separator = ",") { it.code },
                enabled = config.enabled,
                analytics = true,
            )
            val detailsResponse = AppUtils.parseBody(
                response = response,
                errorMapper = errorMapper,
                responseType = DetailsResponse::class,
            )
            Result.success(
                AppUtils.toModel(
                    requireNotNull(detailsResponse.data),
                    deviceInfo.current(),
                    regionProvider.region
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only NoInternetException and NoMdsException reach the caller as they are. Every other
        // error becomes LoadFailedException.
        val mapped = result.exceptionOrNull()?.let { throwable ->
            val mappedException = AppUtils.mapError(api, throwable)
            Result.failure<Any>(
                when (mappedException) {
                    is NoInternetException, is NoMdsException -> mappedException
                    else -> LoadFailedException()
                }
            )
        } ?: result
        return mapped.getOrThrow()
    }

    companion object {
        /**
         * Order matters: setOf keeps insertion order, which fixes the joined string.
         */
        private val SUPPORTED_TYPES: Set<ContentTier> = setOf(ContentTier.Buy, ContentTier.Avod)
    }
}
