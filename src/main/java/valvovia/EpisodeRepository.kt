/*
 * Loads a series' seasons with their episodes in one request and maps the response into Season and
 * Episode models. Seasons come from the response's data list. Episodes come from its included
 * list, matched by id against each season's episode relationships, so the order follows the
 * relationship list.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.series.Season
import xc.apiError

/** The seasons of a series with their episodes, from the content server (Mds seasons with episodes included). */
class EpisodeRepository(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    /**
     * The provider is queried and cast again on each access, so it must hand back a VodApi every
     * time.
     */
    private val api get() = serviceProvider.get() as VodApi

    /** The seasons of [seriesId] in the server's order, each with its episodes in order. */
    suspend fun getSeasons(seriesId: String): List<Season> {
        val response = api.getSeasonEpisodes(seriesId, PLATFORM, clientConfig.clientId, SEASONS_LIMIT)
        val body = response.body()
        // Throws on an HTTP error or a missing data list; an empty data list gives an empty
        // result.
        if (!response.isSuccessful || body?.data == null) throw response.apiError()
        // If ids repeat, the last included entry wins. A relationship id that has no included
        // entry drops that episode.
        val included = body.included.orEmpty().associateBy { it.id }
        return body.data.mapNotNull { season ->
            val id = season.id ?: return@mapNotNull null
            val number = season.attributes?.seasonNumber
            val episodes = season.relationships?.episodes?.data.orEmpty().mapNotNull { included[it.id] }.map { episode ->
                val attributes = episode.attributes
                Episode(
                    id = episode.id.orEmpty(),
                    name = attributes?.name.orEmpty(),
                    seasonMetadataId = id,
                    seasonNumber = attributes?.seasonNumber ?: number,
                    poster = attributes?.posterUrl.orEmpty(),
                    duration = attributes?.duration?.split(':')?.mapNotNull { it.toLongOrNull() }?.fold(0L) { total, part -> total * 60 + part },
                    episodeNumber = attributes?.episodeNumber,
                    episodePart = attributes?.episodePart,
                )
            }
            // A season without an id was already skipped above. The episode's own season number,
            // when present, overrides the season's number.
            Season(id, season.attributes?.posterUrl, null, null, number, episodes)
        }
    }

    companion object {
        const val PLATFORM = "ANDROID"
        const val SEASONS_LIMIT = "100"
    }
}
