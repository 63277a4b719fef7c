/*
 * Builds the player data for a continue-watching card. It asks ApiCallUseCase, with the current
 * domain code, for the actions and stream of the film, or of the series' stored episode, and
 * returns null when none of the returned actions is Watch or Avod. A series gets SeriesPlayerData
 * with its full season and episode list from EpisodeRepository. A film gets VodPlayerData with the
 * stream address, start second and flags from the actions. Either kind then carries the fetched
 * actions.
 */
package cf

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import feedtype.EntityFeedType
import valvovia.ApiCallUseCase
import valvovia.ContentTier
import valvovia.EpisodeRepository
import valvovia.HomeContinueWatchingItem

/**
 * What the player needs to go on with a continue-watching card: the film, or the series' episode
 * where watching stopped, with its stream and position. Null when it may not be played (not
 * bought): the card then opens its details.
 */
class ContinueWatchingPlayerDataProvider(
    private val targetActionsInteractor: ApiCallUseCase,
    private val episodeRepository: EpisodeRepository,
) {
    suspend fun getPlayerData(item: HomeContinueWatchingItem): EditablePlayerData? {
        val isSeries = item.vodType == EntityFeedType.SERIES
        // For a series the stream belongs to the episode, so the episode's metadata id is used for
        // the request; the series id goes into seriesMetadataId.
        val metadataId = if (isSeries) item.episodeMetadataId else item.id
        val actions = targetActionsInteractor.fetchStreamUrl(metadataId, DrmManager.getDomainCode())
        if (actions.actions.none { it == ContentTier.Watch || it == ContentTier.Avod }) return null
        val playerData: EditablePlayerData = if (isSeries) {
            // A missing episode number becomes 0, and a season with no episode list gets an empty
            // one.
            SeriesPlayerData(
                seriesName = item.title,
                season = item.seasonNumber,
                episodeName = item.episodeName,
                episode = item.episodeNumber ?: 0,
                part = item.episodePart,
                seriesMetadataId = item.id,
                seasonMetadataId = item.seasonMetadataId,
                drmType = DrmType.GS_DRM,
                encryptionType = EncryptionType.HLS_AES,
                adsUrl = null,
                ageRating = actions.ageRating,
                episodeMetadataId = item.episodeMetadataId,
                seasons = episodeRepository.getSeasons(item.id).map { season ->
                    SeriesPlayerData.Season(season.id, season.seasonNumber, season.episodes.orEmpty().map {
                        SeriesPlayerData.Episode(it.id, it.name, it.episodeNumber, it.episodePart)
                    })
                },
            )
        } else {
            VodPlayerData(
                actions.streamUrl, actions.ageRating, item.title, actions.contentId.orEmpty(), item.id,
                actions.hasSmokingScenes, actions.startWatchSecond, DrmType.GS_DRM, EncryptionType.HLS_AES,
                null, emptyList(), actions.isRutubeContent, actions.isViewingStarted == true,
            )
        }
        playerData.setTargetActionMetaData(actions)
        return playerData
    }
}
