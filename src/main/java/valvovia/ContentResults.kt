package valvovia

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.data.RelationshipDataItem
import com.zenrorio.phoenix.core.model.ui.synthetic.RatingData
import java.time.Instant

// The answers of ContentDetailsRepository (catch-up and film details), as its callers read them.

/** A programme's airing: its times, age rating, name and the id of its show ([programId]). */
data class DatesResult(
    val startTime: Instant?,
    val endTime: Instant?,
    val ageRating: Int?,
    val premierDate: String?,
    val programId: String?,
)

/** A film's metadata: its ids, trailer, recommendations list, ratings and staff. */
data class DetailsResult(
    val filmId: String?,
    val linkId: String?,
    val trailerUrl: String?,
    val recommendationsListName: String?,
    val ratings: List<RatingData>?,
    val staff: List<PersonEntity>?,
)

/** The included rating [ref] points at, as its source and score; null when it is not included. */
fun findPosterInfo(ref: RelationshipDataItem, included: List<DataItem>?): RatingData? =
    included?.firstOrNull { it.id == ref.id }?.let { RatingData(it.attributes?.source, it.attributes?.current) }

/** The included staff member [ref] points at, as a person card; null when it is not included. */
fun findPersonInfo(ref: RelationshipDataItem, included: List<DataItem>?): PersonEntity? =
    included?.firstOrNull { it.id == ref.id }?.let {
        val a = it.attributes
        PersonEntity(it.relationships?.person?.data?.id.orEmpty(), a?.name.orEmpty(), a?.postId.orEmpty(), a?.post.orEmpty(),
            a?.role.orEmpty(), a?.posterUrl.orEmpty(), a?.position)
    }
