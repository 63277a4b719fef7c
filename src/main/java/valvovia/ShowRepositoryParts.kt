package valvovia

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import com.zenrorio.phoenix.core.model.api.feeds.data.RelationshipDataItem
import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.SimilarFilmsFeedModel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.series.Series
import retrofit2.Response
import kotlin.reflect.KClass

// The names ShowRepository (the older series screen's source) reads, over the build's models.

/** A series' recommendations row: the build's similar-films feed. */
typealias SimilarFilmsFeed = SimilarFilmsFeedModel

/** One metadata answer (the first commit's VodApi answered the metadata calls with it). */
typealias DetailsResponse = SingleItemResponse

/** Readers of the JSON:API answers. */
object ResponseMappers {
    /** The body of a successful answer as [type]; a failed one throws its API error. */
    fun parseResponseBody(response: Response<*>, converter: ResponseConverter, type: KClass<*>): Any =
        response.parseResponseBody<Any>(converter)

    /** The included episode [ref] points at (null when it is not included), as EpisodeRepository maps one. */
    fun mapEpisode(ref: RelationshipDataItem, included: List<DataItem>?): Episode? =
        included?.firstOrNull { it.id == ref.id }?.let { episode ->
            val attributes = episode.attributes
            Episode(
                id = episode.id.orEmpty(),
                name = attributes?.name.orEmpty(),
                seasonMetadataId = episode.relationships?.season?.data?.id.orEmpty(),
                seasonNumber = attributes?.seasonNumber,
                poster = attributes?.posterUrl.orEmpty(),
                duration = attributes?.duration?.split(':')?.mapNotNull { it.toLongOrNull() }?.fold(0L) { total, part -> total * 60 + part },
                episodeNumber = attributes?.episodeNumber,
                episodePart = attributes?.episodePart,
            )
        }
}

/** An included genre as its card (null without an id). */
internal fun toGenre(item: DataItem): Entity.Genre? = item.id?.let { Entity.Genre(it, item.attributes?.name, null) }

/** The series with its target actions, its current season and episode those the actions name. */
internal fun attachTargetAction(series: Series, info: TargetActionMetaData): Series =
    series.copy(targetActionMetaData = info, currentSeasonId = info.playbackSeasonId, currentEpisodeId = info.playbackEpisodeId)
