/*
 * Loads an episode's stream metadata from the remote source, checks which actions it allows, and
 * turns it into a SeriesVideoEvent for the player. loadContent and refreshContent follow the same
 * order: requestInfo, then validateResponse with the Buy + Avod allowance, then building or
 * updating the event. fetchWithPurchaseFallback first resolves the next episode through
 * fetchEpisode and validates without that allowance. When Buy is the only action, it stores the
 * request and the series metadata in resultHolder for a purchase flow. The fetch helpers rethrow
 * coroutine cancellation unchanged, and any other failure reaches the caller through
 * Result.getOrThrow.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent
import com.zenrorio.phoenix.interactors.vod.EpisodeMissingException
import com.zenrorio.phoenix.interactors.vod.NotSupportTargetActionException
import java.util.concurrent.CancellationException

class ContentAccessInteractor(
    val serviceProvider: ServiceProvider,
    val remoteSource: ApiCallUseCase,
    val drmManager: DrmManager,
    val imageUrlResolver: ImageUrlResolver,
    val responseConverter: ResponseConverter,
    val resultHolder: PresenterHolder,
    val authParams: ClientConfig,
) {

    /**
     * Passes prioritizeResumePosition = true, so the event starts at the payload's
     * startWatchSecond, or at 0 when that is null; a validation failure throws before any mapping
     * happens.
     */
    suspend fun loadContent(
        request: ContentRequest,
        seriesMetadataId: String,
    ): SeriesVideoEvent {
        request.toString()
        val response = requestInfo(request.episodeMetadataId)
        validateResponse(response, embeddedLogo = true)
        return mapToContentItem(request, response, seriesMetadataId, prioritizeResumePosition = true)
    }

    suspend fun fetchEpisode(
        episodeMetadataId: String,
    ): ContentRequest {
        // The CancellationException branch comes first so cancellation is never wrapped; every
        // other Throwable is wrapped and then rethrown unchanged by getOrThrow below.
        val result: Result<ContentRequest> = try {
            // The provider result is cast to VodApi; a failed cast is caught below and reaches the
            // caller as the thrown exception.
            val response = (serviceProvider.get() as VodApi).getNextEpisode(
                id = episodeMetadataId,
                platformId = authParams.clientId,
                platform = "ANDROID",
            ).parseResponseBody<SingleItemResponse>(responseConverter)
            // An answer without data, attributes or relationships becomes EpisodeMissingException;
            // it is thrown inside the try, so it is wrapped and rethrown like any other failure.
            Result.success(
                response.data?.takeIf { it.attributes != null && it.relationships != null }?.toPlaybackItem()
                    ?: throw EpisodeMissingException()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrThrow()
    }

    /**
     * Returns the validation failure inside NextEpisodeError instead of throwing it, while
     * failures from fetchEpisode, requestInfo and requestAlternative still propagate.
     */
    suspend fun fetchWithPurchaseFallback(
        episodeMetadataId: String,
        seriesMetadataId: String,
    ): NextEpisodeError {
        val playbackRequest = fetchEpisode(episodeMetadataId)
        val response = requestInfo(playbackRequest.episodeMetadataId)
        // Validates without embeddedLogo, so a payload whose actions equal {Buy, Avod} counts as
        // not supported here.
        val validation = runCatching { validateResponse(response) }
        val error = validation.exceptionOrNull()
        // Metadata error codes are not acted on here, but they are still returned to the caller in
        // NextEpisodeError.
        if (error is NotSupportTargetActionException) {
            val actions = error.actions
            // Only purchasable: remember the request and load the series metadata for the purchase flow
            if (actions.size == 1 && ContentTier.Buy in actions) {
                resultHolder.router = playbackRequest
                // If this call throws, the exception leaves the method after router has already
                // been assigned.
                resultHolder.presenter = requestAlternative(seriesMetadataId)
            }
        }
        // Runs even when validation failed; prioritizeResumePosition is false, so the bookmark is
        // always 0.
        val contentItem = mapToContentItem(playbackRequest, response, seriesMetadataId, false)
        return NextEpisodeError(contentItem, error)
    }

    /**
     * Keeps every field of the session except the stream-dependent ones, which are refetched for
     * the same episodeMetadataId; adsUrl becomes null when Avod is absent.
     */
    suspend fun refreshContent(session: SeriesVideoEvent): SeriesVideoEvent {
        session.toString()
        val response = requestInfo(session.episodeMetadataId)
        validateResponse(response, embeddedLogo = true)
        return session.copy(
            videoUrl = response.streamUrl.orEmpty(),
            timestamps = response.streamTimestamps,
            ageRating = response.ageRating,
            contentId = response.contentId.orEmpty(),
            hasSmokingScenes = response.hasSmokingScenes == true,
            adsUrl = if (ContentTier.Avod in response.actions) imageUrlResolver.resolve(response.contentId) else null,
        )
    }

    /**
     * Fetches the stream metadata with the DRM domain code; cancellation is rethrown as it is, and
     * other failures are rethrown through getOrThrow.
     */
    suspend fun requestAlternative(metadataId: String): TargetActionMetaData {
        val result: Result<TargetActionMetaData> = try {
            Result.success(
                remoteSource.fetchStreamUrl(metadataId, drmManager.getDomainCode())
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrThrow()
    }

    suspend fun requestInfo(metadataId: String): TargetActionMetaData {
        val result: Result<TargetActionMetaData> = try {
            Result.success(
                remoteSource.fetchStreamUrl(metadataId, drmManager.getDomainCode())
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrThrow()
    }

    /**
     * Throws for a metadata error code or when the available actions don't allow playback;
     * with [embeddedLogo] the Buy + Avod combination is accepted as well.
     */
    fun validateResponse(data: TargetActionMetaData, embeddedLogo: Boolean = false) {
        data.metadataError.toString()
        val availableActions = data.actions
        availableActions.toString()
        // A metadata error is checked before the actions, so an error code throws even when the
        // actions would allow playback.
        val error = data.metadataError
        if (error != null) {
            val errorCode = error.code
            val errorMessage = error.detail
            // The code is converted with toInt(); a null code or any value other than 1001–1003
            // ends in the else branch.
            when (errorCode?.toInt()) {
                1001 -> throw ApiTimeoutException(errorMessage)
                1002 -> throw ApiResponseException(errorMessage)
                1003 -> throw NamedFailure(errorMessage)
                else -> error("Unknown error $error")
            }
        }
        // Playback passes if Watch is among the actions, if the actions equal setOf(Avod), or,
        // with embeddedLogo, if they equal setOf(Buy, Avod). For example, {Buy} always throws,
        // {Watch, Buy} passes, and {Buy, Avod} passes only with embeddedLogo.
        if (
            ContentTier.Watch !in availableActions &&
            availableActions != setOf(ContentTier.Avod) &&
            (!embeddedLogo || availableActions != setOf(ContentTier.Buy, ContentTier.Avod))
        ) {
            // Carries the actions so callers such as fetchWithPurchaseFallback can inspect them; a
            // null text becomes "".
            throw NotSupportTargetActionException(data.text.orEmpty(), availableActions)
        }
    }

    /**
     * Episode identity comes from the request, and stream data comes from the payload. episodeName
     * receives the same request name as seriesName, and duration is always null.
     */
    fun mapToContentItem(
        request: ContentRequest,
        payload: TargetActionMetaData,
        metadataId: String,
        prioritizeResumePosition: Boolean
    ): SeriesVideoEvent {
        val resourceLink = payload.streamUrl.orEmpty()
        val contentTitle = payload.contentId.orEmpty()
        val markers = payload.streamTimestamps
        val restriction = payload.ageRating
        val seriesLabel = request.name
        val epoch = request.season
        val installer = request.episode
        val fragmentOrder = request.part
        val epochId = request.seasonMetadataId
        val dailyNumber = request.episodeMetadataId
        // A missing smoking flag counts as false.
        val smokingFlag = payload.hasSmokingScenes?:false
        val hasSmokingScenes = smokingFlag == true
        // Ads only for ad-funded content; for example, contentId "x1" with Avod in the actions
        // gives "/ads/vast/x1.xml".
        val adsUrl = if (ContentTier.Avod in payload.actions) imageUrlResolver.resolve(payload.contentId) else null
        // The resume position is used only when prioritizeResumePosition is true; otherwise the
        // event always starts at 0.
        val bookmarkSeconds = if (prioritizeResumePosition) payload.startWatchSecond?: 0L else 0L
        return SeriesVideoEvent(
            videoUrl = resourceLink,
            duration = null,
            timestamps = markers,
            seriesName = seriesLabel,
            season = epoch,
            episodeName = seriesLabel,
            episode = installer,
            part = fragmentOrder,
            seriesMetadataId = metadataId,
            seasonMetadataId = epochId,
            episodeMetadataId = dailyNumber,
            ageRating = restriction,
            contentId = contentTitle,
            hasSmokingScenes = hasSmokingScenes,
            adsUrl = adsUrl,
            startWatchSecond = bookmarkSeconds
        )
    }

    companion object {
        const val INITIAL_STATE = 0
        private val TAG = ContentAccessInteractor::class.simpleName
    }
}

/** The next episode with what its actions' check threw, if it threw ([error]: e.g. it is to be bought). */
data class NextEpisodeError(val contentItem: SeriesVideoEvent, val error: Throwable?)

/** The next-episode answer's episode as the request to play it. */
fun DataItem.toPlaybackItem() = ContentRequest(
    name = attributes?.name.orEmpty(),
    season = attributes?.seasonNumber,
    episode = attributes?.episodeNumber,
    part = attributes?.episodePart,
    seasonMetadataId = relationships?.season?.data?.id.orEmpty(),
    episodeMetadataId = id.orEmpty(),
)

/** The preroll VAST address of ad-funded (avod) content on the ad server, relative to the Mds address. */
class ImageUrlResolver {
    /**
     * Interpolates contentId directly into a fixed relative path, without any encoding.
     */
    fun resolve(contentId: String?): String = "/ads/vast/$contentId.xml"
}
