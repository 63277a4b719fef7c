package td

import com.zenrorio.phoenix.core.model.api.TargetActionButton
import valvovia.ClientConfig
import valvovia.ContentTier
import valvovia.ServiceProvider
import valvovia.TargetActionMetaData
import valvovia.VodActionApi
import xc.apiError

/**
 * What the user may do with a film or episode (Mds target actions): watch, watch with ads, or
 * buy (with the lowest price and the offer groups), with the texts of their buttons; a playable one comes with its
 * stream and where watching stopped; a series with the episode to go on with.
 */
class TargetActionsInteractor(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = serviceProvider.get() as VodActionApi

    /** The actions of [metadataId] for the device [dreid]; a failed answer throws its error. */
    suspend fun getTargetActions(metadataId: String, dreid: String?): TargetActionMetaData {
        val response = api.fetchVodAction(
            metadataId, dreid, clientConfig.clientId, null, false,
            ACCEPTABLE_ACTIONS, true, false,
        )
        val item = response?.body()?.data
        if (response == null || !response.isSuccessful || item == null) throw response?.apiError() ?: IllegalStateException("No answer for $metadataId")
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

    companion object {
        /** The actions beyond plain watching that the app can offer (as ApiCallUseCase's SUPPORTED_TYPES). */
        private val ACCEPTABLE_ACTIONS = listOf(ContentTier.Buy, ContentTier.Avod).joinToString(",") { it.code }
    }
}
