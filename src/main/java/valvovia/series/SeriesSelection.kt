package valvovia.series

import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.series.Series
import playable.PlayableItem
import valvovia.TargetActionMetaData

/** The episode chosen in the series overlay ([episode], null when the series has none of that id) and what plays. */
data class SelectionEvent(val episode: Episode?, val playable: PlayableItem?)

/** An episode as the player plays it, from its season [seasonId]. */
data class EpisodePlayable(val episode: Episode, val seasonId: String) : PlayableItem {
    override val id: String get() = episode.id
    override val poster: String? get() = episode.poster
    override val targetActionMetaData: TargetActionMetaData? get() = episode.targetActionMetaData
    override val errorCode: Int? get() = episode.targetActionMetaData?.metadataError?.code
}

/** The episode [id] among the series' seasons. */
fun Series.findEpisode(id: String): Episode? =
    seasons.orEmpty().firstNotNullOfOrNull { season -> season.episodes?.firstOrNull { it.id == id } }

fun Episode.toPlayable(sourceId: String): PlayableItem = EpisodePlayable(this, sourceId)

/** [series] playing the episode [episodeId] of the season [sourceId]. */
fun updateSeriesId(series: Series, sourceId: String, episodeId: String): Series =
    series.copy(currentSeasonId = sourceId, currentEpisodeId = episodeId)

/** The series with the saved position ([progress], seconds) on the episode that plays; none keeps it as it is. */
fun Series.withProgress(progress: Long?): Series {
    if (progress == null) return this
    return copy(seasons = seasons?.map { season ->
        season.copy(episodes = season.episodes?.map {
            if (it.id == currentEpisodeId) it.copy(watchProgressPoint = WatchProgressPoint(it.id, progressSeconds = progress)) else it
        })
    })
}

/** The series with the texts and marks of its loaded [details]. */
fun Series.applyDetails(details: Series): Series = copy(
    title = details.title ?: title, description = details.description ?: description, year = details.year ?: year,
    endYear = details.endYear ?: endYear, ageRating = details.ageRating ?: ageRating,
    trailerUrl = details.trailerUrl ?: trailerUrl, targetActionMetaData = details.targetActionMetaData ?: targetActionMetaData,
)

/** The series with the people, ratings, countries and genres of its loaded [details]. */
fun Series.applyDetailsExtra(details: Series): Series = copy(
    staff = details.staff ?: staff, ratings = details.ratings ?: ratings,
    countries = details.countries ?: countries, genres = details.genres ?: genres,
)
