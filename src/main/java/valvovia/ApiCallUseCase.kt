package valvovia

import com.zenrorio.phoenix.core.model.api.TargetActionButton
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import mds.MdsInteractor
import mds.MdsSettingsInteractor
import kotlin.coroutines.cancellation.CancellationException

/**
 * What the user may do with a film or episode (Mds target actions): watch, watch with ads, or
 * buy (with the lowest price and the offer groups), with the texts of their buttons; a playable one comes with its
 * stream and where watching stopped; a series with the episode to go on with.
 */
class ApiCallUseCase(
    private val api: MdsInteractor,
    private val settingsStore: ServiceProvider,
    private val errorMapper: ResponseConverter,
    private val deviceInfo: MdsSettingsInteractor,
    private val config: ClientConfig,
) {
    /** [fetchStreamUrl] under the older series screen's name. */
    suspend fun loadMetaData(assetId: String, type: String?): TargetActionMetaData = fetchStreamUrl(assetId, type)

    /** The actions of [assetId] for the device [type] (its DRE id). */
    suspend fun fetchStreamUrl(assetId: String, type: String?): TargetActionMetaData {
        val result: Result<TargetActionMetaData> = try {
            val actionApi = settingsStore.get() as VodActionApi
            val devices = arrayListOf(deviceInfo.current())
            deviceInfo.current()
            val response = actionApi.fetchVodAction(
                metadataId = assetId,
                dreid = type,
                platform = "ANDROID",
                paymentTypes = devices,
                onePaymentTypeOnly = true,
                acceptableActions = SUPPORTED_TYPES.joinToString(separator = ",") { it.code },
                includeRutube = config.enabled,
                limitOffers = true,
            )
            val detailsResponse = requireNotNull(response).parseResponseBody<SingleItemResponse>(errorMapper)
            Result.success(toModel(requireNotNull(detailsResponse.data)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only NoInternetException and NoMdsException reach the caller as they are. Every other
        // error becomes LoadFailedException.
        val mapped = result.exceptionOrNull()?.let { throwable ->
            val mappedException = api.mapError(throwable)
            Result.failure<TargetActionMetaData>(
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

        /** The actions of one answer's item. */
        @JvmStatic
        fun toModel(item: com.zenrorio.phoenix.core.model.api.DataItem): TargetActionMetaData {
            val attributes = item.attributes
            return TargetActionMetaData(
                id = item.id,
                actions = attributes?.actions.orEmpty().mapNotNull { ContentTier.fromCode(it) }.toSet(),
                metadataError = attributes?.metadataError,
                streamUrl = attributes?.streamUrl,
                contentId = attributes?.contentId,
                expireMessage = attributes?.expireMessage,
                minPrice = attributes?.minPrice,
                offerGroups = attributes?.offerGroups,
                isFavorite = attributes?.isFavorite,
                ageRating = attributes?.ageRating,
                startWatchSecond = attributes?.startWatchSecond,
                isViewingStarted = attributes?.isViewingStarted,
                // Each text is the button of the action at its place (a blank one: the app's own label).
                actionButtonsText = attributes?.actionButtonsText?.zip(attributes.actions.orEmpty()) { text, code -> TargetActionButton(ContentTier.fromCode(code), text) },
                playbackEpisodeId = attributes?.playbackEpisodeId,
                playbackSeasonId = attributes?.playbackSeasonId,
                continueSeason = attributes?.continueSeasonNumber,
                continueEpisode = attributes?.continueEpisodeNumber,
            )
        }
    }
}
